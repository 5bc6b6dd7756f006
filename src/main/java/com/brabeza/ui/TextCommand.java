/*
 * prepare picks the font: the given one or the current one, then an absolute size, then a scale of
 * whichever size results. draw rotates about (x, y), draws, and puts back the saved transform.
 */
package com.brabeza.ui;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;

/** Draws a text rotated by an angle (radians) about its start point, in a given font, size and scale. */
class TextCommand extends DrawCommand {
	private final String text;
	private final double x, y, angle;
	private final Font font;
	private final Double fontSize, fontScale;

	TextCommand(DrawCommandList list, String text, double x, double y, double angle, Font font, Double fontSize, Double fontScale) {
		this.text = text;
		this.x = x;
		this.y = y;
		this.angle = angle;
		this.font = font;
		this.fontSize = fontSize;
		this.fontScale = fontScale;
	}

	void prepare(Graphics2D g) {
		Font f = font != null ? font : g.getFont();
		if (fontSize != null) f = f.deriveFont(fontSize.floatValue());
		// Size 10 with scale 1.5 gives a 15-point font; a scale alone multiplies the current size.
		if (fontScale != null) f = f.deriveFont(f.getSize2D() * fontScale.floatValue());
		// The font is not restored, so it stays on the graphics for later commands.
		g.setFont(f);
	}

	void draw(Graphics2D g) {
		AffineTransform t = g.getTransform();
		g.rotate(angle, x, y);
		g.drawString(text, (float) x, (float) y);
		// Restoring the transform keeps the rotation off the commands drawn after this one.
		g.setTransform(t);
	}
}
