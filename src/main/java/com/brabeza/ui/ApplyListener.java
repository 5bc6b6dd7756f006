/*
 * Handles the page setup OK button by passing its dialog to PageSetupDialog.invokeApply.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Page setup OK button: applies and closes. */
class ApplyListener implements ActionListener {
	final PageSetupDialog dialog;

	ApplyListener(PageSetupDialog dialog) {
		this.dialog = dialog;
	}

	public void actionPerformed(ActionEvent e) {
		PageSetupDialog.invokeApply(dialog);
	}
}
