/*
 * Radio handler that copies PrintOptionsDialog's day-first text into its static icon label, using
 * only static getters.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Second icon layout radio: the day-first label text. */
class SecondStyleListener implements ActionListener {
	SecondStyleListener(PrintOptionsDialog dialog) {
	}

	public void actionPerformed(ActionEvent e) {
		PrintOptionsDialog.getIconLabel().setText(PrintOptionsDialog.getDayFirstLabel());
	}
}
