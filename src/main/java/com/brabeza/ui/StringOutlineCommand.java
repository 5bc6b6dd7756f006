/*
 * Builds the glyph vector at draw time from the current font and render context, so an earlier
 * font command applies.
 */
package com.brabeza.ui;

import java.awt.Graphics2D;

/** Draws the outline of a string's glyphs in the current font. */
class StringOutlineCommand extends DrawCommand {
	private final String s;
	private final float x, y;

	StringOutlineCommand(DrawCommandList list, String s, float x, float y) {
		this.s = s;
		this.x = x;
		this.y = y;
	}

	void draw(Graphics2D g) {
		g.draw(g.getFont().createGlyphVector(g.getFontRenderContext(), s).getOutline(x, y));
	}
}
