/*
 * Button handler making the same PageSetupDialog.invokeRestore call as WindowCloseHandler, so
 * Restore and closing the window act alike.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Page setup Restore button: restores the previous settings. */
class RestoreListener implements ActionListener {
	final PageSetupDialog dialog;

	RestoreListener(PageSetupDialog dialog) {
		this.dialog = dialog;
	}

	public void actionPerformed(ActionEvent e) {
		PageSetupDialog.invokeRestore(dialog);
	}
}
