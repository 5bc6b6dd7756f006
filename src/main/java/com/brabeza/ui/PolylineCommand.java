package com.brabeza.ui;

import java.awt.Graphics2D;

/** Draws a line through points. */
class PolylineCommand extends DrawCommand {
	private final int[] xPoints, yPoints;
	private final int nPoints;

	PolylineCommand(DrawCommandList list, int[] xPoints, int[] yPoints, int nPoints) {
		this.xPoints = xPoints;
		this.yPoints = yPoints;
		this.nPoints = nPoints;
	}

	void draw(Graphics2D g) {
		g.drawPolyline(xPoints, yPoints, nPoints);
	}
}
