/*
 * Builds an open path, with moveTo for the first point and lineTo for each later one, and records
 * it unfilled. Three points give two segments, and zero points give an empty path.
 */
package com.brabeza.ui;

import java.awt.geom.Path2D;

/** Draws a line through points. */
class PolylineCommand extends ShapeCommand {
	PolylineCommand(DrawCommandList list, int[] xPoints, int[] yPoints, int nPoints) {
		super(path(xPoints, yPoints, nPoints), false);
	}

	private static Path2D path(int[] xPoints, int[] yPoints, int nPoints) {
		Path2D path = new Path2D.Float();
		for (int i = 0; i < nPoints; i++) {
			if (i == 0)
				path.moveTo(xPoints[i], yPoints[i]);
			else
				path.lineTo(xPoints[i], yPoints[i]);
		}
		return path;
	}
}
