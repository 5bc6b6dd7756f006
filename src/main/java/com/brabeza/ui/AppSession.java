/*
 * Singleton that returns the project AppContext has open, or null when none is open.
 */
package com.brabeza.ui;

/**
 * The current session: the open project.
 */
class AppSession {
	private static final AppSession instance = new AppSession();

	static AppSession getInstance() {
		return instance;
	}

	Project getCurrent() {
		return AppContext.getDocument();
	}
}
