/*
 * Button listener that passes the page setup dialog to the static PageSetupDialog.invokePreview on
 * each click.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Page setup preview button: applies and shows the print preview. */
class PreviewListener implements ActionListener {
	final PageSetupDialog dialog;

	PreviewListener(PageSetupDialog dialog) {
		this.dialog = dialog;
	}

	public void actionPerformed(ActionEvent e) {
		PageSetupDialog.invokePreview(dialog);
	}
}
