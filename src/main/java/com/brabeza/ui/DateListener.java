/*
 * On any event, calls applyDateFilter on its bar with an empty string and null; the label given to
 * the constructor is not kept.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Filters the items on the date range chosen in the toolbar.
 */
class DateListener implements ActionListener {
	final DateFilterToolBar bar;

	DateListener(DateFilterToolBar bar, String defaultLabel) {
		this.bar = bar;
	}

	public void actionPerformed(ActionEvent e) {
		bar.applyDateFilter("", null);
	}
}
