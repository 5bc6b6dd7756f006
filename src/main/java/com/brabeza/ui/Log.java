/*
 * Every message goes to standard error with its level in brackets: 30 for error, 20 for warn, 10
 * for info and 0 for debug. error, warn and status also set the main window's status line, but
 * only once the window exists.
 */
package com.brabeza.ui;

/**
 * Logging to standard error; errors, warnings and status texts also go to the main window's status line.
 */
class Log {

	static void error(String message) {
		write(30, message);
		status(message);
	}

	static void warn(String message) {
		write(20, message);
		status(message);
	}

	static void info(String message) {
		write(10, message);
	}

	static void info(int level, String message) {
		write(level, message);
	}

	static void debug(String message) {
		write(0, message);
	}

	static void debug(int level, String message) {
		write(level, message);
	}

	static void status(String message) {
		if (AppContext.mainWindow != null)
			AppContext.mainWindow.statusLine.setText(message);
	}

	static void status(int level, String message) {
		write(level, message);
		status(message);
	}

	static void write(int level, String message) {
		System.err.println("[" + level + "] " + message);
	}
}
