/*
 * A JTextField that starts with the given text and is sized for twelve columns.
 */
package com.brabeza.ui;

import java.awt.Container;

import javax.swing.JTextField;

/**
 * Text input of a form; the owner is the form it belongs to.
 */
class TextField extends JTextField {

	TextField(Container owner, String text) {
		super(text, 12);
	}
}
