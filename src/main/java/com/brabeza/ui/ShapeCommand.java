/*
 * Base for commands that hold one Shape and a flag choosing Graphics2D.fill over draw, using the
 * current paint and stroke.
 */
package com.brabeza.ui;

import java.awt.Graphics2D;
import java.awt.Shape;

/** Fills or outlines a recorded shape. */
abstract class ShapeCommand extends DrawCommand {
	private final Shape shape;
	private final boolean fill;

	ShapeCommand(Shape shape, boolean fill) {
		this.shape = shape;
		this.fill = fill;
	}

	void draw(Graphics2D g) {
		if (fill)
			g.fill(shape);
		else
			g.draw(shape);
	}
}
