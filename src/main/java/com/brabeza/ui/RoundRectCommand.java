/*
 * Records a filled RoundRectangle2D whose corner arcs are 8 units wide and high.
 */
package com.brabeza.ui;

import java.awt.geom.RoundRectangle2D;

/** Fills a rectangle with rounded corners. */
class RoundRectCommand extends ShapeCommand {
	RoundRectCommand(DrawCommandList list, float x, float y, float w, float h) {
		super(new RoundRectangle2D.Float(x, y, w, h, 8, 8), true);
	}
}
