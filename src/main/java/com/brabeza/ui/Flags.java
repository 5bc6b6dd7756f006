/*
 * Check box menu item that starts selected; onAction passes its selected state to the TimelineHub
 * instance.
 */
package com.brabeza.ui;

import javax.swing.JCheckBoxMenuItem;

/** View > Show Timeline: switches the chart's timeline range on and off. */
class Flags extends JCheckBoxMenuItem {

	Flags(String label) {
		super(label, true);
		addActionListener(new OwnerActionListener(this));
	}

	static void onAction(Flags f) {
		TimelineHub.getInstance().setTimelineEnabled(f.isSelected());
	}
}
