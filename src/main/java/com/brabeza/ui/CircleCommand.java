package com.brabeza.ui;

import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;

/** Fills a circle given its centre and radius. */
class CircleCommand extends DrawCommand {
	private final Ellipse2D circle;

	CircleCommand(DrawCommandList list, float x, float y, float r) {
		circle = new Ellipse2D.Float(x - r, y - r, 2 * r, 2 * r);
	}

	void draw(Graphics2D g) {
		g.fill(circle);
	}
}
