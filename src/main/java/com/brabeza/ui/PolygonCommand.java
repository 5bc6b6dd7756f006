package com.brabeza.ui;

import java.awt.Graphics2D;

/** Fills a polygon. */
class PolygonCommand extends DrawCommand {
	private final int[] xPoints, yPoints;
	private final int nPoints;

	PolygonCommand(DrawCommandList list, int[] xPoints, int[] yPoints, int nPoints) {
		this.xPoints = xPoints;
		this.yPoints = yPoints;
		this.nPoints = nPoints;
	}

	void draw(Graphics2D g) {
		g.fillPolygon(xPoints, yPoints, nPoints);
	}
}
