/*
 * A combo of column names whose selected index doubles as the filter's column.
 */
package com.brabeza.ui;

import javax.swing.JComboBox;

import com.brabeza.FilterOperator;
import com.brabeza.FilterRange;

/**
 * The Quick Filter's column selector; select(i) makes value i of the chosen column the panel's filter.
 */
class SelectionHandler extends JComboBox<String> {
	final FilterPanel owner;

	SelectionHandler(FilterPanel owner) {
		this.owner = owner;
	}

	String getValue() {
		return (String) getSelectedItem();
	}

	void select(int index) {
		// Builds an EQUALS range on the selected column with the owner's value at index, encodes
		// it and stores it as the owner's FilterState, labelled with the column name; nothing is
		// applied here.
		FilterRange range = new FilterRange(getSelectedIndex(), FilterOperator.EQUALS, owner.values.get(index), null, true);
		owner.filter = new FilterState(getValue(), AppContext.getFilterCodec().encode(range));
	}
}
