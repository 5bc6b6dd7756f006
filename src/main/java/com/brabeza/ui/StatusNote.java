/*
 * Static text shared with ToggleAction; it starts empty.
 */
package com.brabeza.ui;

/**
 * The note of the transaction form's start/stop button.
 */
class StatusNote {
	private static String note = "";

	static void set(String text) {
		note = text;
	}

	static String get() {
		return note;
	}
}
