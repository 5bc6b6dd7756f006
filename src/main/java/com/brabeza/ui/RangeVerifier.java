/*
 * Parses the field's text as an int and accepts it only within the inclusive bounds.
 */
package com.brabeza.ui;

import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JTextField;

/** Accepts a text field whose text is an integer between min and max inclusive. */
class RangeVerifier extends InputVerifier {
	final int min, max;

	RangeVerifier(int min, int max) {
		this.min = min;
		this.max = max;
	}

	public boolean verify(JComponent input) {
		try {
			// Empty text, "1.5" or digits beyond the int range make parseInt throw, which counts
			// as invalid; with min 1 and max 12, "0" fails and "12" passes.
			int v = Integer.parseInt(((JTextField) input).getText());
			return v >= min && v <= max;
		} catch (NumberFormatException e) {
			return false;
		}
	}
}
