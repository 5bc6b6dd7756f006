/*
 * Holds one item row with its id and name. Row values are read by the column constants, and
 * columns the row lacks count as empty text.
 */
package com.brabeza;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * One item of a project: its id, name and the values of its row.
 */
public class ReportTarget {
	/**
	 * Column indexes into values; FilterRange and Configuration read columns through these.
	 */
	public static final int ID = 0, NAME = 1, DATE = 2, STATUS = 3, TYPE = 4, LEVEL = 5, RESOURCE = 6, COMPUTER = 7;

	private final int id;
	private final String name;
	private final String[] values;

	public ReportTarget(int id, String name, String[] values) {
		this.id = id;
		this.name = name;
		this.values = values;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getValue(int column) {
		// A short row yields "" for later columns instead of throwing.
		return column < values.length ? values[column] : "";
	}

	public Date getDate() {
		try {
			// Parses from the start of the Date column. Unparsable text gives null, so callers
			// must check the result.
			return new SimpleDateFormat("yyyy-MM-dd").parse(getValue(DATE));
		} catch (ParseException e) {
			return null;
		}
	}
}
