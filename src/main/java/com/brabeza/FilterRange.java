/*
 * Holds one filter condition and tests items against it. matches reads the item's value in the
 * chosen column and checks it either as text or, for date operators, as a yyyy-MM-dd date, then
 * compares the outcome with flag. Every static factory builds a one-element list holding one date
 * condition on ReportTarget.DATE, with day bounds given as yyyy-MM-dd text. Gson writes and reads
 * the public fields by name, so renaming a field changes the stored JSON.
 */
package com.brabeza;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

/**
 * One filter condition on a column of the items; the static factories build date conditions on the Date column.
 */
public class FilterRange {
	/**
	 * Column index, as in the ReportTarget constants.
	 */
	public int column;
	public FilterOperator operator;
	/**
	 * value and value2 are the bounds. For BETWEEN either one may be null to leave that side open;
	 * for DAY_OF_WEEK and HOUR_OF_DAY both hold integers as text.
	 */
	public String value;
	public String value2;
	/** true keeps the items that meet the condition, false those that do not. */
	public boolean flag;

	public FilterRange(int column, FilterOperator operator, String value, String value2, boolean flag) {
		this.column = column;
		this.operator = operator;
		this.value = value;
		this.value2 = value2;
		this.flag = flag;
	}

	/** Whether the item's value in this column meets the condition; a date condition never keeps an undated value. */
	public boolean matches(ReportTarget item) {
		String text = item.getValue(column);
		// IS_ANY_VALUE leaves this true, so with flag true every item passes and with flag false
		// none does.
		boolean in = true;
		if (operator == FilterOperator.CONTAINS)
			in = text.contains(value);
		else if (operator == FilterOperator.EQUALS)
			in = text.equals(value);
		else if (operator != FilterOperator.IS_ANY_VALUE) {
			// Parses from the start of the text and returns null instead of throwing. Only the
			// leading date is read, so a date-only value stands at midnight.
			Date date = new SimpleDateFormat("yyyy-MM-dd").parse(text, new ParsePosition(0));
			if (date == null)
				return false;
			if (operator == FilterOperator.BETWEEN) {
				// Reformatting to yyyy-MM-dd lets the bounds be compared as strings, because
				// zero-padded fields sort in date order.
				String d = day(date);
				in = (value == null || d.compareTo(value) >= 0) && (value2 == null || d.compareTo(value2) <= 0);
			} else {
				Calendar c = Calendar.getInstance();
				c.setTime(date);
				// Calendar numbers weekdays from SUNDAY (1) to SATURDAY (7) and hours from 0 to
				// 23. Both bounds are inclusive, so 2..6 keeps Monday to Friday.
				int k = c.get(operator == FilterOperator.DAY_OF_WEEK ? Calendar.DAY_OF_WEEK : Calendar.HOUR_OF_DAY);
				in = k >= Integer.parseInt(value) && k <= Integer.parseInt(value2);
			}
		}
		// flag false inverts the test, which is how weekends reuses the weekday bounds.
		return in == flag;
	}

	@Override
	public String toString() {
		// flag false, BETWEEN and bounds a and b print as "not BETWEEN a..b"; a missing bound
		// prints nothing.
		return (flag ? "" : "not ") + operator + " " + (value == null ? "" : value) + (value2 == null ? "" : ".." + value2);
	}

	/** Dates from the day of from through the day of to. */
	public static LinkedList<FilterRange> forRange(Date from, Date to) {
		// Both ends are cut to whole days, so the time of day in from and to does not matter.
		return on(FilterOperator.BETWEEN, day(from), day(to), true);
	}

	public static LinkedList<FilterRange> forDays(Date from, Date to) {
		return forRange(from, to);
	}

	public static LinkedList<FilterRange> forDate(Date date) {
		return forRange(date, date);
	}

	/** The days of [from, to] (within), or as many days just before from. */
	public static LinkedList<FilterRange> forPeriod(Date from, Date to, boolean within) {
		// When within is false and from..to covers 7 days, the range runs from shift(from, -7) to
		// shift(from, -1), the seven days just before from.
		return within ? forRange(from, to) : forRange(shift(from, -days(from, to)), shift(from, -1));
	}

	/** 2: the days of [from, to]; 3: as many days just before from. */
	public static LinkedList<FilterRange> forOperator(int operator, Date from, Date to) {
		// Any operator value other than 2 takes the preceding period.
		return forPeriod(from, to, operator == 2);
	}

	/** From the period of the same length just before from, through to. */
	public static LinkedList<FilterRange> spanningPeriod(Date from, Date to) {
		// When from..to covers 7 days, the range starts 7 days before from and ends at to, 14 days
		// in all.
		return forRange(shift(from, -days(from, to)), to);
	}

	public static LinkedList<FilterRange> spanning(Date from, Date to) {
		return spanningPeriod(from, to);
	}

	/** Dates up to today. */
	public static LinkedList<FilterRange> toDate() {
		// There is no lower bound, so every earlier date passes.
		return on(FilterOperator.BETWEEN, null, day(new Date()), true);
	}

	/** Monday to Friday. */
	public static LinkedList<FilterRange> weekdays() {
		return on(FilterOperator.DAY_OF_WEEK, "" + Calendar.MONDAY, "" + Calendar.FRIDAY, true);
	}

	public static LinkedList<FilterRange> weekends() {
		// Day of week outside Monday..Friday, because flag is false; this leaves Saturday and
		// Sunday.
		return on(FilterOperator.DAY_OF_WEEK, "" + Calendar.MONDAY, "" + Calendar.FRIDAY, false);
	}

	/** By hour of day; a date-only value is at midnight, so every dated item is a morning. */
	public static LinkedList<FilterRange> mornings() {
		return on(FilterOperator.HOUR_OF_DAY, "0", "11", true);
	}

	public static LinkedList<FilterRange> evenings() {
		return on(FilterOperator.HOUR_OF_DAY, "18", "23", true);
	}

	/** Neither morning nor evening: the afternoon. */
	public static LinkedList<FilterRange> other() {
		return on(FilterOperator.HOUR_OF_DAY, "12", "17", true);
	}

	/** Reads back the text of Configuration.formatRanges; any other text gives no ranges. JSON needs neither computer nor configuration. */
	public static LinkedList<FilterRange> parse(String text, boolean computer, Configuration configuration) {
		LinkedList<FilterRange> ranges = null;
		try {
			// The TypeToken makes Gson build FilterRange elements rather than generic maps. Text
			// that Gson reads as nothing gives null, which becomes an empty list below.
			ranges = new Gson().fromJson(text, new TypeToken<LinkedList<FilterRange>>() {}.getType());
		} catch (JsonParseException e) {
			// not JSON
		}
		return ranges == null ? new LinkedList<FilterRange>() : ranges;
	}

	private static LinkedList<FilterRange> on(FilterOperator operator, String from, String to, boolean flag) {
		LinkedList<FilterRange> ranges = new LinkedList<FilterRange>();
		ranges.add(new FilterRange(ReportTarget.DATE, operator, from, to, flag));
		return ranges;
	}

	private static String day(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd").format(date);
	}

	/** The number of days from the day of from through the day of to. */
	private static int days(Date from, Date to) {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
		Date a = f.parse(day(from), new ParsePosition(0)), b = f.parse(day(to), new ParsePosition(0));
		// Both days are cut to midnight by formatting and parsing them again. Dividing by
		// 86,400,000 ms and rounding absorbs a 23- or 25-hour day at a daylight-saving change. The
		// +1 counts both ends, so from and to on the same day give 1.
		return (int) Math.round((b.getTime() - a.getTime()) / 86400000.0) + 1;
	}

	private static Date shift(Date date, int days) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		// Calendar.add carries into the month and year, so going back 7 days from the 3rd lands in
		// the previous month.
		c.add(Calendar.DATE, days);
		return c.getTime();
	}
}
