/*
 * Turns the end angle into the extent Arc2D takes: start 30 and end 90 give extent 60. The slice
 * is filled.
 */
package com.brabeza.ui;

import java.awt.geom.Arc2D;

/** Fills a pie slice from a start to an end angle (degrees). */
class PieCommand extends ShapeCommand {
	PieCommand(DrawCommandList list, float x, float y, float w, float h, float startAngle, float endAngle) {
		super(new Arc2D.Float(x, y, w, h, startAngle, endAngle - startAngle, Arc2D.PIE), true);
	}
}
