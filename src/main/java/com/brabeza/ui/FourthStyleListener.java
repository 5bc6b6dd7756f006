/*
 * Selecting the fourth icon layout radio sets PrintOptionsDialog's icon label to the text from
 * getYmdLabel.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Fourth icon layout radio: the year-month-day label text. */
class FourthStyleListener implements ActionListener {
	FourthStyleListener(PrintOptionsDialog dialog) {
	}

	public void actionPerformed(ActionEvent e) {
		PrintOptionsDialog.getIconLabel().setText(PrintOptionsDialog.getYmdLabel());
	}
}
