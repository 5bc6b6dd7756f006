/*
 * Records a filled ellipse that fits the box x, y, w, h as a shape command.
 */
package com.brabeza.ui;

import java.awt.geom.Ellipse2D;

/** Fills an ellipse given its bounds. */
class EllipseCommand extends ShapeCommand {
	EllipseCommand(DrawCommandList list, float x, float y, float w, float h) {
		super(new Ellipse2D.Float(x, y, w, h), true);
	}
}
