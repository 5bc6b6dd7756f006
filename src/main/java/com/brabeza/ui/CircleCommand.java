/*
 * Builds a filled ellipse from a centre and radius for ShapeCommand.
 */
package com.brabeza.ui;

import java.awt.geom.Ellipse2D;

/** Fills a circle given its centre and radius. */
class CircleCommand extends ShapeCommand {
	CircleCommand(DrawCommandList list, float x, float y, float r) {
		// Centre (10, 10) with r 5 gives a bounding box at (5, 5), 10 wide and 10 high.
		super(new Ellipse2D.Float(x - r, y - r, 2 * r, 2 * r), true);
	}
}
