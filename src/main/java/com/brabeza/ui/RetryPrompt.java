/*
 * Shows the reason code in a modal message over the main frame, then always answers false.
 */
package com.brabeza.ui;

import javax.swing.JOptionPane;

/**
 * Tells the user why the licence check failed; the check is not retried.
 */
class RetryPrompt {
	static boolean ask(int reason) {
		JOptionPane.showMessageDialog(AppContext.mainFrame, "Licence check failed (" + reason + ")");
		return false;
	}
}
