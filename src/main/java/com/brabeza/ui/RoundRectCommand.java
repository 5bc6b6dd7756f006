package com.brabeza.ui;

import java.awt.Graphics2D;
import java.awt.geom.RoundRectangle2D;

/** Fills a rectangle with rounded corners. */
class RoundRectCommand extends DrawCommand {
	private final RoundRectangle2D rect;

	RoundRectCommand(DrawCommandList list, float x, float y, float w, float h) {
		rect = new RoundRectangle2D.Float(x, y, w, h, 8, 8);
	}

	void draw(Graphics2D g) {
		g.fill(rect);
	}
}
