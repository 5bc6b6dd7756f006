package com.brabeza.ui;

import java.awt.Graphics2D;
import java.awt.geom.Arc2D;

/** Draws an open arc from a start to an end angle (degrees). */
class ArcCommand extends DrawCommand {
	private final Arc2D arc;

	ArcCommand(DrawCommandList list, float x, float y, float w, float h, float startAngle, float endAngle) {
		arc = new Arc2D.Float(x, y, w, h, startAngle, endAngle - startAngle, Arc2D.OPEN);
	}

	void draw(Graphics2D g) {
		g.draw(arc);
	}
}
