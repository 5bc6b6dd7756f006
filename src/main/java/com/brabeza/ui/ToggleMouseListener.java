/*
 * On any click, parses the button's name as an integer and passes it to ToggleButton.selectItemOf;
 * a non-numeric name makes Integer.valueOf throw.
 */
package com.brabeza.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Checks or unchecks the item of a ToggleButton on a click.
 */
class ToggleMouseListener extends MouseAdapter {
	private final ToggleButton button;

	ToggleMouseListener(ToggleButton button, SelectorPanel owner) {
		this.button = button;
	}

	public void mouseClicked(MouseEvent e) {
		ToggleButton.selectItemOf(button, Integer.valueOf(button.getName()));
	}
}
