/*
 * The preferred and maximum sizes are both the given size, so box and flow layouts keep the label
 * at that size.
 */
package com.brabeza.ui;

import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JLabel;

/**
 * Label of a fixed size and font.
 */
class FixedLabel extends JLabel {

	FixedLabel(String text, Dimension size, Font font) {
		super(text);
		setFont(font);
		setPreferredSize(size);
		setMaximumSize(size);
	}
}
