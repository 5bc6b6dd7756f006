/*
 * Any action from the short or long date radios makes PrintOptionsDialog rebuild its date list
 * through the static refreshDates.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Short/long date radios: refreshes the date list. */
class DateStyleListener implements ActionListener {
	DateStyleListener(PrintOptionsDialog dialog) {
	}

	public void actionPerformed(ActionEvent e) {
		PrintOptionsDialog.refreshDates();
	}
}
