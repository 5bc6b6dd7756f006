/*
 * Read-only table with an automatic row sorter. applyFilters joins every range of every given
 * state into one list and installs a RowFilter that looks up each model row in items by index. So
 * items must hold one item per model row, in model order.
 */
package com.brabeza.ui;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.swing.DefaultRowSorter;
import javax.swing.JTable;
import javax.swing.RowFilter;
import javax.swing.table.TableModel;

import com.brabeza.FilterRange;
import com.brabeza.ReportTarget;

/**
 * The table of the Table tab: one row per item, filtered by FilterStates.
 */
class ItemTable extends JTable {
	/** The item of each model row. */
	List<ReportTarget> items = new ArrayList<ReportTarget>();

	ItemTable() {
		setAutoCreateRowSorter(true);
		setAutoResizeMode(AUTO_RESIZE_OFF);
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		return false;
	}

	/** Keeps the rows that match every range of every state; keeps the selection of rows still shown, or clears it; may select the first row. */
	void applyFilters(boolean keep, List<FilterState> states, boolean selectFirst) {
		// The ranges are gathered once here, not parsed again for each row.
		final LinkedList<FilterRange> ranges = new LinkedList<FilterRange>();
		for (FilterState state : states)
			ranges.addAll(state.getRanges());
		((DefaultRowSorter<TableModel, Integer>) getRowSorter()).setRowFilter(new RowFilter<TableModel, Integer>() {
			public boolean include(Entry<? extends TableModel, ? extends Integer> entry) {
				// The identifier is the model row index, so row 3 checks items.get(3) whatever the
				// sort order.
				for (FilterRange range : ranges)
					if (!range.matches(items.get(entry.getIdentifier())))
						return false;
				return true;
			}
		});
		if (!keep)
			clearSelection();
		// Row 0 is the first row in view order, after sorting and filtering.
		if (selectFirst && getRowCount() > 0)
			setRowSelectionInterval(0, 0);
	}

	/** Back to the items' order. */
	void reset() {
		// Null sort keys return the sorter to the model's order.
		getRowSorter().setSortKeys(null);
	}

	void update() {
		resizeAndRepaint();
	}

	void setDirty(boolean dirty) {
		if (dirty)
			repaint();
	}
}
