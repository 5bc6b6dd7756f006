/*
 * Base of a recorded drawing step: prepare sets graphics state and does nothing by default, and
 * draw paints.
 */
package com.brabeza.ui;

import java.awt.Graphics2D;

/** One recorded drawing step of a DrawCommandList. */
abstract class DrawCommand {

	void prepare(Graphics2D g) {
	}

	abstract void draw(Graphics2D g);
}
