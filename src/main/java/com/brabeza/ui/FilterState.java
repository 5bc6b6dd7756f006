/*
 * Holds a name and the text forms of ranges. getRanges parses every value with the current
 * Configuration on each call. isDefault is true when each parsed range is IS_ANY_VALUE, and also
 * when there is none.
 */
package com.brabeza.ui;

import java.util.ArrayList;
import java.util.LinkedList;

import com.brabeza.FilterOperator;
import com.brabeza.FilterRange;

/**
 * A named filter: its values are Configuration texts of ranges (one per toolbar field, or one for a search or quick filter).
 */
class FilterState {
	private String name;
	private ArrayList<String> values;

	FilterState(String name, ArrayList<String> values) {
		this.name = name;
		this.values = values;
	}

	FilterState(String name, String value) {
		this(name, new ArrayList<String>());
		// This constructor creates its own list, while the list constructor keeps the caller's
		// list itself.
		values.add(value);
	}

	String getName() {
		return name;
	}

	void setName(String name) {
		this.name = name;
	}

	String getText() {
		return name + " " + values;
	}

	ArrayList<String> getValues() {
		return values;
	}

	void setValues(ArrayList<String> values) {
		this.values = values;
	}

	String getValue() {
		// An empty values list throws IndexOutOfBoundsException here.
		return values.get(0);
	}

	/** Takes the name and values of the given state. */
	void apply(FilterState state) {
		name = state.name;
		// The list is shared with state, not copied, so a later change to the list shows in both
		// states.
		values = state.values;
	}

	/** The ranges of all values. */
	LinkedList<FilterRange> getRanges() {
		LinkedList<FilterRange> ranges = new LinkedList<FilterRange>();
		for (String value : values)
			ranges.addAll(FilterRange.parse(value, false, AppContext.getConfiguration()));
		return ranges;
	}

	/** Whether no value restricts the items. */
	boolean isDefault() {
		for (FilterRange range : getRanges())
			if (range.operator != FilterOperator.IS_ANY_VALUE)
				return false;
		return true;
	}
}
