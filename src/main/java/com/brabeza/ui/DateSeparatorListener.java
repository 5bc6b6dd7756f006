/*
 * Acts only on the SELECTED half of a combo change, so switching separators refreshes the print
 * dialog's date list once, not twice.
 */
package com.brabeza.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/** Date separator combo: refreshes the date list when another separator is chosen. */
class DateSeparatorListener implements ItemListener {

	DateSeparatorListener(PrintOptionsDialog dialog, String separator) {
	}

	public void itemStateChanged(ItemEvent e) {
		if (e.getStateChange() == ItemEvent.SELECTED)
			PrintOptionsDialog.refreshDates();
	}
}
