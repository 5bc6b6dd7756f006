/*
 * Starts a LoaderThread on the main window with argument 0 and returns at once.
 */
package com.brabeza.ui;

/**
 * Runs the reload command in the background.
 */
class Session {
	static void performCommand() {
		new LoaderThread(AppContext.mainWindow, 0).start();
	}
}
