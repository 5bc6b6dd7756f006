/*
 * Reads the project on the calling thread with LockState set, then clears the lock and opens the
 * project on the event thread. A read failure is logged, the lock is still cleared and nothing
 * opens.
 */
package com.brabeza.ui;

import java.awt.Frame;
import java.io.IOException;

import javax.swing.SwingUtilities;

/**
 * Reads the current file in the background and opens it on the event thread.
 */
class Loader {
	static void load(Frame frame, int index) {
		LockState.setLocked(true);
		Project project = null;
		try {
			project = Project.read(AppContext.getFilePath());
		} catch (IOException e) {
			Log.error(e.getMessage());
		}
		final Project loaded = project;
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				LockState.setLocked(false);
				if (loaded != null)
					AppContext.mainWindow.openProject(loaded);
			}
		});
	}
}
