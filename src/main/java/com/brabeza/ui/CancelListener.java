/*
 * Handles the page setup Cancel button by passing its dialog to PageSetupDialog.invokeRestore.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Page setup Cancel button: restores the previous settings and closes. */
class CancelListener implements ActionListener {
	final PageSetupDialog dialog;

	CancelListener(PageSetupDialog dialog) {
		this.dialog = dialog;
	}

	public void actionPerformed(ActionEvent e) {
		PageSetupDialog.invokeRestore(dialog);
	}
}
