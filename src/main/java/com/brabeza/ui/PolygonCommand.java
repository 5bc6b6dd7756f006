/*
 * Records a closed, filled polygon from the first nPoints entries of the coordinate arrays.
 */
package com.brabeza.ui;

import java.awt.Polygon;

/** Fills a polygon. */
class PolygonCommand extends ShapeCommand {
	PolygonCommand(DrawCommandList list, int[] xPoints, int[] yPoints, int nPoints) {
		super(new Polygon(xPoints, yPoints, nPoints), true);
	}
}
