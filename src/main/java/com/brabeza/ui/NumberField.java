/*
 * Text field built from a value and a column count that shows its text right aligned.
 */
package com.brabeza.ui;

import javax.swing.JTextField;

/**
 * Numeric text input, right aligned.
 */
class NumberField extends JTextField {

	NumberField(String value, int cols) {
		super(value, cols);
		setHorizontalAlignment(RIGHT);
	}
}
