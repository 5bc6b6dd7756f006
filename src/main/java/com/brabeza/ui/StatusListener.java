/*
 * Combo handler turning the toolbar's status choice into a STATUS filter on ReportTarget.STATUS.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.brabeza.ReportTarget;

/**
 * Filters the items on the status chosen in the toolbar.
 */
class StatusListener implements ActionListener {
	final DateFilterToolBar bar;
	final String defaultLabel;

	StatusListener(DateFilterToolBar bar, String defaultLabel) {
		this.bar = bar;
		this.defaultLabel = defaultLabel;
	}

	public void actionPerformed(ActionEvent e) {
		Object entry = bar.getStatusCombo().getSelectedItem();
		// The default label means no status restriction and is passed as null; any other entry
		// becomes the filter text.
		FilterField.STATUS.choose(bar, ReportTarget.STATUS, defaultLabel.equals(entry) ? null : (String) entry);
	}
}
