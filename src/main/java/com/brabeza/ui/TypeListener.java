/*
 * Combo handler turning the toolbar's type choice into a TYPE filter on ReportTarget.TYPE.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.brabeza.ReportTarget;

/**
 * Filters the items on the type chosen in the toolbar.
 */
class TypeListener implements ActionListener {
	final DateFilterToolBar bar;
	final String defaultLabel;

	TypeListener(DateFilterToolBar bar, String defaultLabel) {
		this.bar = bar;
		this.defaultLabel = defaultLabel;
	}

	public void actionPerformed(ActionEvent e) {
		Object entry = bar.getTypeCombo().getSelectedItem();
		// The default label means no type restriction and is passed as null; any other entry
		// becomes the filter text.
		FilterField.TYPE.choose(bar, ReportTarget.TYPE, defaultLabel.equals(entry) ? null : (String) entry);
	}
}
