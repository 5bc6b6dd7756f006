/*
 * Date helpers for the filter: clearing the time of day and numbering quarters.
 */
package com.brabeza.ui;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Calendar helpers of the date filter.
 */
class CalendarUtil {
	/** Sets the calendar to midnight of its day, or with month to midnight of the 1st of its month. */
	static void truncate(GregorianCalendar cal, boolean month) {
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		// The day of month is changed only when month is true; otherwise it stays as it was.
		if (month)
			cal.set(Calendar.DAY_OF_MONTH, 1);
	}

	/** The quarter (1..4) of a month (0..11). */
	static int getQuarter(int month) {
		// Integer division: months 0..2 give 1, 3..5 give 2, and 11 gives 4.
		return month / 3 + 1;
	}
}
