/*
 * Holds the two patterns and the id of one date format.
 */
package com.brabeza.ui;

/** One date format: its days-first pattern, its alternative pattern and its id. */
class DateFormatEntry {
	private final String pattern, altPattern;
	private final int id;

	DateFormatEntry(String pattern, String altPattern, int id) {
		this.pattern = pattern;
		this.altPattern = altPattern;
		this.id = id;
	}

	String getPattern(boolean daysFirst) {
		// true gives the days-first pattern and false gives the alternative one.
		return daysFirst ? pattern : altPattern;
	}

	int getId() {
		return id;
	}
}
