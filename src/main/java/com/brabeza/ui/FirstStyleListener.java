/*
 * Selecting the default icon layout radio empties the text of PrintOptionsDialog's shared icon
 * label.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Default icon layout radio: clears the icon label's text. */
class FirstStyleListener implements ActionListener {
	FirstStyleListener(PrintOptionsDialog dialog) {
	}

	public void actionPerformed(ActionEvent e) {
		PrintOptionsDialog.getIconLabel().setText("");
	}
}
