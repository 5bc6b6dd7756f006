/*
 * Builds an open Arc2D from a start angle and an end angle for ShapeCommand to draw unfilled.
 */
package com.brabeza.ui;

import java.awt.geom.Arc2D;

/** Draws an open arc from a start to an end angle (degrees). */
class ArcCommand extends ShapeCommand {
	ArcCommand(DrawCommandList list, float x, float y, float w, float h, float startAngle, float endAngle) {
		// Arc2D takes a start angle and an extent, so the extent is end minus start: 30 to 120
		// gives 90.
		super(new Arc2D.Float(x, y, w, h, startAngle, endAngle - startAngle, Arc2D.OPEN), false);
	}
}
