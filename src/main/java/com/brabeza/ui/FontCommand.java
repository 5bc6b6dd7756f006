/*
 * Sets the font during prepare and draws nothing, so the font stays on the Graphics2D for the
 * commands after it.
 */
package com.brabeza.ui;

import java.awt.Font;
import java.awt.Graphics2D;

/** Sets the font of the following commands. */
class FontCommand extends DrawCommand {
	private final Font font;

	FontCommand(DrawCommandList list, Font font) {
		this.font = font;
	}

	void prepare(Graphics2D g) {
		g.setFont(font);
	}

	void draw(Graphics2D g) {
	}
}
