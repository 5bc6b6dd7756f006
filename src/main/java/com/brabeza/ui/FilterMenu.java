/*
 * Popup with one Reset item that calls resetFilters on the bar; the constructor installs the popup
 * on the bar itself, so creating it is enough.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

/**
 * The filter toolbar's popup menu: Reset puts every combo back.
 */
class FilterMenu extends JPopupMenu {
	FilterMenu(final DateFilterToolBar bar) {
		add(Localizer.getString("Reset")).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				bar.resetFilters();
			}
		});
		bar.setComponentPopupMenu(this);
	}
}
