/*
 * One lazily built modal dialog shared through static state. show resets result, loads the
 * column's history into the editable combo and blocks until OK, Cancel or the close box hides the
 * dialog. Only after show returns should callers read result, getSearchText and
 * isContainsSelected. Because the dialog is modal, setVisible(true) returns only after
 * actionPerformed or closing hides it.
 */
package com.brabeza.ui;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Modal dialog asking for the text to search a column for, contains or equals, offering the column's history.
 */
class SearchDialog extends JDialog implements ActionListener {
	/**
	 * Created on the first show and reused afterwards, so the Contains/Equals choice carries over
	 * between searches.
	 */
	private static SearchDialog instance = null;
	/** 1 after OK, otherwise 2. */
	public static int result = 2;
	private final JComboBox<String> text = new JComboBox<String>();
	private final JRadioButton contains = new JRadioButton(Localizer.translate("Contains"), true);
	private final JButton ok = new JButton(Localizer.translate("OK"));

	SearchDialog() {
		super(AppContext.mainFrame, Localizer.translate("Search"), true);
		JRadioButton equals = new JRadioButton(Localizer.translate("Equals"));
		JButton cancel = new JButton(Localizer.translate("Cancel"));
		ButtonGroup group = new ButtonGroup();
		group.add(contains);
		group.add(equals);
		text.setEditable(true);
		ok.addActionListener(this);
		cancel.addActionListener(this);
		JPanel buttons = new JPanel();
		buttons.add(cancel);
		buttons.add(ok);
		JPanel panel = new JPanel(new GridLayout(0, 1, 5, 5));
		panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		panel.add(text);
		panel.add(contains);
		panel.add(equals);
		panel.add(buttons);
		add(panel);
		// Pressing Enter in the dialog triggers OK.
		getRootPane().setDefaultButton(ok);
		pack();
		setDefaultCloseOperation(HIDE_ON_CLOSE);
	}

	/** Asks for the text to search the item column index for (column is the table's selected column). */
	static void show(int column, int index) {
		if (instance == null)
			instance = new SearchDialog();
		// Reset before showing, so closing with the window's close box, which only hides the
		// dialog, reads as cancel.
		result = 2;
		// A fresh model over a copy of the column's history; its first entry, the newest search,
		// starts selected.
		instance.text.setModel(new DefaultComboBoxModel<String>(new Vector<String>(AppContext.tableView.history.get(index))));
		instance.setLocationRelativeTo(AppContext.mainFrame);
		instance.setVisible(true);
	}

	static String getSearchText() {
		// Reads the editor, not the selected item, so text the user typed is returned.
		return (String) instance.text.getEditor().getItem();
	}

	static boolean isContainsSelected() {
		return instance.contains.isSelected();
	}

	public void actionPerformed(ActionEvent e) {
		// Any other source, that is Cancel, gives 2.
		result = e.getSource() == ok ? 1 : 2;
		setVisible(false);
	}
}
