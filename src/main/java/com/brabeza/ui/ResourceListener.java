/*
 * Turns the toolbar resource combo's choice into a RESOURCE filter. A computer entry filters
 * ReportTarget.COMPUTER by its name, any other entry filters ReportTarget.RESOURCE, and the
 * default label passes null.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JComboBox;

import com.brabeza.Configuration;
import com.brabeza.ReportTarget;

/**
 * Filters the items on the resource, or the computer, chosen in the toolbar.
 */
class ResourceListener implements ActionListener {
	final DateFilterToolBar bar;
	final String defaultLabel;

	ResourceListener(DateFilterToolBar bar, String defaultLabel) {
		this.bar = bar;
		this.defaultLabel = defaultLabel;
	}

	public void actionPerformed(ActionEvent e) {
		JComboBox combo = bar.getResourceCombo();
		Object entry = combo.getSelectedItem();
		Configuration configuration = AppContext.getConfiguration();
		// populateOptions lists the default entry, the resources, then the prefixed computer names
		int computer = combo.getSelectedIndex() - 1 - configuration.getResources().size();
		// With 3 resources, index 4 gives computer 0, the first configured computer name; indices
		// 0 to 3 come out negative and take the resource branch. The name comes from the
		// configuration, not from the combo text.
		if (computer >= 0)
			FilterField.RESOURCE.choose(bar, ReportTarget.COMPUTER, new ArrayList<String>(configuration.getComputerNames()).get(computer));
		else
			FilterField.RESOURCE.choose(bar, ReportTarget.RESOURCE, defaultLabel.equals(entry) ? null : (String) entry);
	}
}
