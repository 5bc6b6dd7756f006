package com.brabeza.ui;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

/** Fills a rectangle. */
class RectCommand extends DrawCommand {
	private final Rectangle2D rect;

	RectCommand(DrawCommandList list, float x, float y, float w, float h) {
		rect = new Rectangle2D.Float(x, y, w, h);
	}

	void draw(Graphics2D g) {
		g.fill(rect);
	}
}
