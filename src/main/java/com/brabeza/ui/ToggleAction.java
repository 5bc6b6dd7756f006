/*
 * Keeps the running flag locally and stores the start and stop times in StatusNote.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.text.DateFormat;
import java.util.Date;

import javax.swing.AbstractAction;

/**
 * Start/stop button of the transaction form: flips its text and notes the start and stop times.
 */
class ToggleAction extends AbstractAction {
	private boolean running;

	ToggleAction(TransactionPanel panel, String label) {
		super(label);
	}

	public void actionPerformed(ActionEvent e) {
		// An empty note always means a start, so the first click starts; a start at t1 followed by
		// a stop at t2 leaves "t1 - t2" in StatusNote.
		running = !running || StatusNote.get().isEmpty();
		TransactionPanel.setToggleText(running);
		String now = DateFormat.getTimeInstance().format(new Date());
		StatusNote.set(running ? now : StatusNote.get() + " - " + now);
	}
}
