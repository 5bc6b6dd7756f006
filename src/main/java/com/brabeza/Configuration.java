/*
 * Turns the items of the open project into filter data: JSON text of filter ranges that
 * FilterRange.parse can read back, and the sorted distinct names found in the Resource and
 * Computer columns. It also gives the locale's first weekday. All names come from the item list
 * given at construction.
 */
package com.brabeza;

import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import com.google.gson.Gson;

/**
 * The filter settings of the open project: ranges as JSON text, first day of the week, resources, computers.
 */
public class Configuration {
	private final List<ReportTarget> items;

	public Configuration(List<ReportTarget> items) {
		// Keeps the given list itself, so later changes to it show up in later calls.
		this.items = items;
	}

	public String formatRanges(LinkedList<FilterRange> ranges) {
		return new Gson().toJson(ranges);
	}

	public String encode(FilterRange range) {
		// Wraps the single range in a one-element list, so the text has the same shape as
		// formatRanges output.
		LinkedList<FilterRange> ranges = new LinkedList<FilterRange>();
		ranges.add(range);
		return formatRanges(ranges);
	}

	public int getFirstDayOfWeek() {
		// Taken from the default locale's calendar, for instance Calendar.SUNDAY (1) or
		// Calendar.MONDAY (2).
		return Calendar.getInstance().getFirstDayOfWeek();
	}

	public LinkedList<ResourceItem> getResources() {
		LinkedList<ResourceItem> resources = new LinkedList<ResourceItem>();
		for (String name : distinct(ReportTarget.RESOURCE))
			resources.add(new ResourceItem(name));
		return resources;
	}

	public Set<String> getComputerNames() {
		return distinct(ReportTarget.COMPUTER);
	}

	/** The non-empty values of a column, sorted. */
	private TreeSet<String> distinct(int column) {
		// A TreeSet drops duplicates and keeps natural string order: values "b", "", "a", "b" give
		// [a, b]. Empty values are skipped, and so are columns past the end of a short row.
		TreeSet<String> values = new TreeSet<String>();
		for (ReportTarget item : items)
			if (item.getValue(column).length() > 0)
				values.add(item.getValue(column));
		return values;
	}
}
