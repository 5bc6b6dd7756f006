/*
 * The default label gives null, so nothing is filtered. The no-level label filters on an empty
 * level value, and any other entry filters on that level.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import com.brabeza.ReportTarget;

/**
 * Filters the items on the level chosen in the toolbar; the no-level entry keeps the items without one.
 */
class LevelListener implements ActionListener {
	final DateFilterToolBar bar;
	final String defaultLabel;

	LevelListener(DateFilterToolBar bar, String defaultLabel) {
		this.bar = bar;
		this.defaultLabel = defaultLabel;
	}

	public void actionPerformed(ActionEvent e) {
		Object entry = bar.getLevelCombo().getSelectedItem();
		String value = DateFilterToolBar.labelNoLevel.equals(entry) ? "" : (String) entry;
		FilterField.LEVEL.choose(bar, ReportTarget.LEVEL, defaultLabel.equals(entry) ? null : value);
	}
}
