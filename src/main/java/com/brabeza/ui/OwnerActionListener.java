/*
 * Forwards every action event to Flags.onAction with the Flags instance given at construction; the
 * event itself is ignored.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OwnerActionListener implements ActionListener {
	final Flags owner;

	OwnerActionListener(Flags owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		Flags.onAction(this.owner);
	}
}
