package com.brabeza.ui;

import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;

/** Fills an ellipse given its bounds. */
class EllipseCommand extends DrawCommand {
	private final Ellipse2D ellipse;

	EllipseCommand(DrawCommandList list, float x, float y, float w, float h) {
		ellipse = new Ellipse2D.Float(x, y, w, h);
	}

	void draw(Graphics2D g) {
		g.fill(ellipse);
	}
}
