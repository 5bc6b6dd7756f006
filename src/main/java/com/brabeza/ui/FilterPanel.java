/*
 * setProject fills the column selector with the project's column names. Choosing a column runs
 * actionPerformed, which gathers that column's distinct item values, sorted, and rebuilds one
 * SelectionAction button per value. Each button gets its value's index in values.
 */
package com.brabeza.ui;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.TreeSet;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import com.brabeza.ReportTarget;

/**
 * The Quick Filter tab: a column selector and one button per distinct value of that column, which filters the table to it.
 */
public class FilterPanel extends JPanel implements ActionListener {
	final SelectionHandler selector = new SelectionHandler(this);
	final JPanel buttons = new JPanel(new GridLayout(0, 4, 5, 5));
	/** The distinct values of the chosen column, one per button. */
	final ArrayList<String> values = new ArrayList<String>();
	FilterState filter = null;
	/**
	 * Taken from AppContext.tableView on each setProject call and null before the first.
	 */
	TablePanel view = null;
	private Project project = null;

	public FilterPanel() {
		super(new BorderLayout());
		JPanel top = new JPanel(new BorderLayout());
		top.add(buttons, BorderLayout.NORTH);
		add(selector, BorderLayout.NORTH);
		add(new JScrollPane(top), BorderLayout.CENTER);
		selector.addActionListener(this);
	}

	public void setProject(Project project) {
		this.project = project;
		view = AppContext.tableView;
		selector.removeAllItems();
		// The null check in the loop condition leaves the selector empty when the project is null.
		for (int i = 0; project != null && i < project.getColumns().size(); i++)
			selector.addItem(project.getColumns().get(i));
	}

	/** A column was chosen: one button per distinct value. */
	public void actionPerformed(ActionEvent e) {
		buttons.removeAll();
		values.clear();
		if (project != null && selector.getSelectedIndex() >= 0) {
			// TreeSet drops duplicates and sorts the strings, so values B, A, B give two buttons,
			// A then B.
			TreeSet<String> distinct = new TreeSet<String>();
			for (ReportTarget item : project.getItems())
				distinct.add(item.getValue(selector.getSelectedIndex()));
			values.addAll(distinct);
		}
		for (int i = 0; i < values.size(); i++)
			buttons.add(new JButton(new SelectionAction(this, values.get(i), selector, i)));
		// Buttons were removed and added, so the panel must be revalidated to lay them out before
		// it repaints.
		refresh(this);
	}

	static SelectionHandler getSelector(FilterPanel panel) {
		return panel.selector;
	}

	static void refresh(FilterPanel panel) {
		panel.revalidate();
		panel.repaint();
	}
}
