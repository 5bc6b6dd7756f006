/*
 * prepare narrows the clip; draw paints the string and then restores the clip saved earlier.
 */
package com.brabeza.ui;

import java.awt.Graphics2D;
import java.awt.Shape;

/** Draws a string, optionally inside a clip that is restored afterwards. */
class StringCommand extends DrawCommand {
	private final String s;
	private final float x, y;
	private final Shape clip;
	private Shape oldClip;

	StringCommand(DrawCommandList list, String s, float x, float y) {
		this(list, s, x, y, null);
	}

	StringCommand(DrawCommandList list, String s, float x, float y, Shape clip) {
		this.s = s;
		this.x = x;
		this.y = y;
		this.clip = clip;
	}

	void prepare(Graphics2D g) {
		if (clip == null) return;
		// Saved in a field, so prepare and draw must run in pairs on the same Graphics2D.
		oldClip = g.getClip();
		// Intersects with the current clip rather than replacing it.
		g.clip(clip);
	}

	void draw(Graphics2D g) {
		g.drawString(s, x, y);
		if (clip != null) g.setClip(oldClip);
	}
}
