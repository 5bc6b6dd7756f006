/*
 * Runs PageSetupDialog.invokeRestore when the window is being closed, the same call
 * RestoreListener makes for its button.
 */
package com.brabeza.ui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** Closing the page setup window restores the previous settings. */
class WindowCloseHandler extends WindowAdapter {
	final PageSetupDialog dialog;

	WindowCloseHandler(PageSetupDialog dialog) {
		this.dialog = dialog;
	}

	public void windowClosing(WindowEvent e) {
		PageSetupDialog.invokeRestore(dialog);
	}
}
