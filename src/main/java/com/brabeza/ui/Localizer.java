/*
 * Every lookup method goes through getString and returns its key unchanged, so display texts are
 * the keys themselves. separators holds four separator strings in a Vector, the type a JComboBox
 * constructor takes.
 */
package com.brabeza.ui;

import java.io.File;
import java.util.Arrays;
import java.util.Vector;

/**
 * Looks up display texts; no translations are shipped, so a key is its own text.
 */
class Localizer {
	static final String separator = File.separator;
	static final Vector<String> separators = new Vector<String>(Arrays.asList("/", "-", ".", " "));
	static boolean enabled = false;
	static boolean debug = false;

	static String getString(String key) {
		return key;
	}

	static String getText(String key) {
		return getString(key);
	}

	static String localize(String key) {
		return getString(key);
	}

	static String translate(String key) {
		return getString(key);
	}

	static int indexOf(String[] values, String value) {
		// Returns the first match's position, or -1 when the value is absent.
		return Arrays.asList(values).indexOf(value);
	}
}
