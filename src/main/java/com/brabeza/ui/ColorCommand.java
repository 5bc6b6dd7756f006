/*
 * A draw command whose only effect is setting the graphics colour for the commands that follow it.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.awt.Graphics2D;

/** Sets the colour of the following commands. */
class ColorCommand extends DrawCommand {
	private final Color color;

	ColorCommand(DrawCommandList list, Color color) {
		this.color = color;
	}

	void prepare(Graphics2D g) {
		g.setColor(color);
	}

	/**
	 * Draws nothing; the colour change happens in prepare.
	 */
	void draw(Graphics2D g) {
	}
}
