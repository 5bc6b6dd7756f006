/*
 * Fills an ItemTable from the project. Each model column holds the values of one item column, and
 * shown maps model column positions to item column indexes, so names, search actions and filter
 * labels find the right data. Filters are FilterStates kept in a list and applied again through
 * applyFilters whenever one is added, replaced or cleared. The toolbar's state is tracked apart
 * from the others so it can be swapped without touching them. The header popup is rebuilt whenever
 * the columns change, so its Search entries always match shown.
 */
package com.brabeza.ui;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.table.DefaultTableModel;

import com.brabeza.ElementEntry;
import com.brabeza.ElementType;
import com.brabeza.FilterOperator;
import com.brabeza.FilterRange;
import com.brabeza.ReportTarget;

/**
 * The Table tab: the items of the open project, filtered by FilterStates; the header menu searches a column or adds one.
 */
public class TablePanel extends JPanel {
	final ItemTable table = new ItemTable();
	/**
	 * Cleared by showAll and by an update whose keep is false.
	 */
	final List<FilterState> filters = new ArrayList<FilterState>();
	final SearchHistory history = new SearchHistory();
	/** The item column shown in each table column. */
	private final ArrayList<Integer> shown = new ArrayList<Integer>();
	private final JLabel filterView = new JLabel(" ");
	private final JScrollPane scrollPane = new JScrollPane(table);
	private Project project = null;
	/**
	 * The toolbar state last added to filters, so applyToolbarFilter can remove it; null before
	 * the first one.
	 */
	private FilterState toolbarState = null;

	public TablePanel() {
		super(new BorderLayout());
		add(filterView, BorderLayout.NORTH);
		add(scrollPane, BorderLayout.CENTER);
	}

	/** Shows the project's items (none for null), unfiltered. */
	public void setProject(Project project) {
		this.project = project;
		shown.clear();
		// A new empty model drops the old columns before they are added again in project order.
		table.setModel(new DefaultTableModel());
		// Set before addColumn, which reads its values from table.items.
		table.items = project == null ? new ArrayList<ReportTarget>() : project.getItems();
		// Columns [Name, Date] give table columns 0 and 1 with shown = [0, 1].
		for (int i = 0; project != null && i < project.getColumns().size(); i++)
			addColumn(project.getColumns().get(i), i);
		buildMenu();
		// Clears the filter list and applies it empty, so every item shows.
		showAll();
		updateFilterView(this);
	}

	/** Adds a table column with the items' values of the item column index. */
	private void addColumn(String name, int index) {
		Vector<String> values = new Vector<String>();
		for (ReportTarget item : table.items)
			values.add(item.getValue(index));
		// Recorded before the model column is added, so shown.get(i) stays paired with model
		// column i.
		shown.add(index);
		((DefaultTableModel) table.getModel()).addColumn(name, values);
	}

	/** The header menu: Search (one entry per column) and Add Column…. */
	private void buildMenu() {
		JPopupMenu menu = new JPopupMenu();
		JMenu search = new JMenu(Localizer.getString("Search"));
		for (int i = 0; i < shown.size(); i++)
			search.add(new SearchAction(this, table.getModel().getColumnName(i), shown.get(i), history));
		menu.add(search);
		menu.add(Localizer.getString("Add Column…")).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				chooseColumn();
			}
		});
		table.getTableHeader().setComponentPopupMenu(menu);
	}

	/** Add Column…: a column for the element chosen among those not shown. */
	private void chooseColumn() {
		if (project == null)
			return;
		LinkedList<String> names = new LinkedList<String>();
		// The header names already shown, handed to SelectionDialog.
		for (int i = 0; i < shown.size(); i++)
			names.add(table.getModel().getColumnName(i));
		// Reset so that closing the dialog without choosing counts as not OK.
		SelectionDialog.result = 2;
		SelectionDialog.show(project.getElementTable(), names);
		if (SelectionDialog.result == 1) {
			// selectedIndex serves as the item column index and, through nameOf, picks the header
			// name.
			addColumn(nameOf(SelectionDialog.selectedIndex), SelectionDialog.selectedIndex);
			buildMenu();
		}
	}

	/** The name of an item column: its table column's, else its element's. */
	private String nameOf(int index) {
		// A shown column keeps its header name even where the element table names it differently.
		if (shown.contains(index))
			return table.getModel().getColumnName(shown.indexOf(index));
		ElementEntry entry = project == null ? null : project.getElementTable().get(index);
		// When the element table has no entry for the index, ElementType.forIndex supplies the
		// name.
		return entry == null ? ElementType.forIndex(index).getName() : entry.getName();
	}

	/**
	 * Static accessor for the open project; null when none is open.
	 */
	static Project getModel(TablePanel panel) {
		return panel.project;
	}

	/** Lists the active filters above the table. */
	static void updateFilterView(TablePanel panel) {
		StringBuilder text = new StringBuilder();
		// One state with ranges on Name and Status gives "Filters: Name <range>, Status <range>";
		// IS_ANY_VALUE ranges are skipped.
		for (FilterState state : panel.filters)
			for (FilterRange range : state.getRanges())
				if (range.operator != FilterOperator.IS_ANY_VALUE)
					text.append(text.length() == 0 ? Localizer.getString("Filters") + ": " : ", ")
							.append(panel.nameOf(range.column)).append(' ').append(range);
		// A single space keeps the label's height when there is no filter to list.
		panel.filterView.setText(text.length() == 0 ? " " : text.toString());
	}

	/** Filters the table with the state, after the others (keep) or alone (the quick filter). */
	void update(boolean keep, FilterState state) {
		// A false keep drops every earlier state, including the toolbar's, before this one is
		// added.
		if (!keep)
			filters.clear();
		filters.add(state);
		table.applyFilters(false, filters, true);
		updateFilterView(this);
	}

	/** Replaces the toolbar's previous state by this one. */
	void applyToolbarFilter(FilterState state) {
		filters.remove(toolbarState);
		toolbarState = state;
		filters.add(state);
		// Unlike update, this does not refresh the filter label above the table.
		table.applyFilters(true, filters, false);
	}

	void showAll() {
		filters.clear();
		table.applyFilters(false, filters, true);
	}

	void setSelectedRow(int row) {
		// A row past the end is ignored.
		if (row < table.getRowCount())
			table.setRowSelectionInterval(row, row);
	}

	ItemTable getGrid() {
		return table;
	}

	JScrollPane getScrollPane() {
		return scrollPane;
	}
}
