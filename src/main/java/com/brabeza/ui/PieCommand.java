package com.brabeza.ui;

import java.awt.Graphics2D;
import java.awt.geom.Arc2D;

/** Fills a pie slice from a start to an end angle (degrees). */
class PieCommand extends DrawCommand {
	private final Arc2D pie;

	PieCommand(DrawCommandList list, float x, float y, float w, float h, float startAngle, float endAngle) {
		pie = new Arc2D.Float(x, y, w, h, startAngle, endAngle - startAngle, Arc2D.PIE);
	}

	void draw(Graphics2D g) {
		g.fill(pie);
	}
}
