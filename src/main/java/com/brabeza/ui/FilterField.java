/*
 * One constant per toolbar filter combo. choose turns a combo value into at most one EQUALS range
 * on the given column. It passes that range, with the constant marking which slot changed, to
 * DateFilterToolBar.invokeUpdate.
 */
package com.brabeza.ui;

import java.util.LinkedList;

import com.brabeza.FilterOperator;
import com.brabeza.FilterRange;

/**
 * The five filter combos of the toolbar, in the order of its filter values.
 */
enum FilterField {
	STATUS, TYPE, DATE, LEVEL, RESOURCE;

	/** Filters the toolbar's items to the value on the column; a null value (the default entry) filters nothing. */
	void choose(DateFilterToolBar bar, int column, String value) {
		LinkedList<FilterRange> ranges = null;
		if (value != null) {
			ranges = new LinkedList<FilterRange>();
			ranges.add(new FilterRange(column, FilterOperator.EQUALS, value, null, true));
		}
		DateFilterToolBar.invokeUpdate(bar, this, ranges);
	}
}
