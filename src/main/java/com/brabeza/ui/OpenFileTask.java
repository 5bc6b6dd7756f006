/*
 * Timer task whose run only queues owner.openFile on the event thread, since Swing must not be
 * touched from the timer's thread.
 */
package com.brabeza.ui;

import java.util.TimerTask;

import javax.swing.SwingUtilities;

/**
 * Opens the chosen file later, on the event thread.
 */
class OpenFileTask extends TimerTask {
	final AppContext owner;

	OpenFileTask(AppContext owner) {
		this.owner = owner;
	}

	public void run() {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				owner.openFile();
			}
		});
	}
}
