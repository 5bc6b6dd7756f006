/*
 * Numbers the supported date formats and reads the day/month order and the separator from the
 * default locale's short date pattern. The two pattern methods give the same answer whichever
 * constant they are called on.
 */
package com.brabeza;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

/** The date formats, numbered in DateFormatHelper's order; order and separator come from the default locale. */
public enum DateFormatType {
	DD_MM_YY_HH_MM, DD_MM_YY, DD_MMMMM_YYYY_HH_MM, DD_MMMMM_YYYY, DD_MMM_HH_MM, DD_MMM_YY, DD_MMMMM, DD_MMM,
	EEE_DD_MM_YY_HH_MM, EEE_DD_MM_YY, EEE_DD_MMM_YY, EEE_HH_MM, DD_MM, DD, HH_MM, EEE_DD_MMM, EEE_DD_MM, EEE_DD,
	DD_MM_YYYY;

	public int getValue() {
		// The number is the declaration position, so inserting or reordering constants renumbers
		// every constant after that point.
		return ordinal();
	}

	public boolean areMonthsFirst() {
		String p = shortPattern();
		// Compares where the first 'M' and the first 'd' appear; a pattern such as "M/d/yy" gives
		// true.
		return p.indexOf('M') < p.indexOf('d');
	}

	public String getDateSeparator() {
		for (char c : shortPattern().toCharArray()) {
			// The first non-letter is taken as the separator, so "M/d/yy" gives "/"; a pattern
			// made only of letters gives "".
			if (!Character.isLetter(c)) return String.valueOf(c);
		}
		return "";
	}

	private static String shortPattern() {
		return ((SimpleDateFormat) DateFormat.getDateInstance(DateFormat.SHORT)).toPattern();
	}
}
