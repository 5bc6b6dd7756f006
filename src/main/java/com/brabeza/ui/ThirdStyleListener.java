/*
 * Radio handler that copies PrintOptionsDialog's month-first text into its static icon label,
 * using only static getters.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Third icon layout radio: the month-first label text. */
class ThirdStyleListener implements ActionListener {
	ThirdStyleListener(PrintOptionsDialog dialog) {
	}

	public void actionPerformed(ActionEvent e) {
		PrintOptionsDialog.getIconLabel().setText(PrintOptionsDialog.getMonthFirstLabel());
	}
}
