/*
 * Records a filled Rectangle2D that ShapeCommand.draw paints later.
 */
package com.brabeza.ui;

import java.awt.geom.Rectangle2D;

/** Fills a rectangle. */
class RectCommand extends ShapeCommand {
	RectCommand(DrawCommandList list, float x, float y, float w, float h) {
		super(new Rectangle2D.Float(x, y, w, h), true);
	}
}
