/*
 * Reads a from and a to date as yyyy-MM-dd in a modal dialog and keeps them in static fields for
 * the caller. show builds one shared dialog on the first call, sets result to 2 and blocks in
 * setVisible until OK or Cancel hides it. The caller then reads getResult, getFrom and getTo.
 */
package com.brabeza.ui;

import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Modal dialog asking for a from and a to date (yyyy-MM-dd); result 1 = OK.
 */
class DateInput extends JDialog implements ActionListener {
	/**
	 * Created by the first show call and reused afterwards, so typed text stays between calls;
	 * later owners only position it.
	 */
	private static DateInput instance = null;
	private static int result = 2;
	private static Date from = null;
	private static Date to = null;
	private final JTextField fromField = new JTextField(10);
	private final JTextField toField = new JTextField(10);
	private final JButton ok = new JButton(Localizer.translate("OK"));

	DateInput(Frame owner) {
		super(owner, Localizer.translate("Date Range"), true);
		JButton cancel = new JButton(Localizer.translate("Cancel"));
		ok.addActionListener(this);
		cancel.addActionListener(this);
		JPanel panel = new JPanel(new GridLayout(0, 2, 5, 5));
		panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		panel.add(new JLabel(Localizer.translate("From (yyyy-MM-dd)")));
		panel.add(fromField);
		panel.add(new JLabel(Localizer.translate("To (yyyy-MM-dd)")));
		panel.add(toField);
		panel.add(cancel);
		panel.add(ok);
		add(panel);
		getRootPane().setDefaultButton(ok);
		pack();
		setDefaultCloseOperation(HIDE_ON_CLOSE);
	}

	static void show(Frame owner) {
		if (instance == null)
			instance = new DateInput(owner);
		// Reset before showing, so a cancel or a window close after an earlier OK reports 2.
		result = 2;
		instance.setLocationRelativeTo(owner);
		instance.setVisible(true);
	}

	static int getResult() {
		return result;
	}

	static Date getFrom() {
		return from;
	}

	static Date getTo() {
		return to;
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == ok) {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			// Strict parsing rejects out-of-range fields, such as a month of 13, instead of
			// rolling them into the next year.
			format.setLenient(false);
			try {
				from = format.parse(fromField.getText().trim());
				// If the from text parses and the to text fails, from is already replaced while
				// result stays 2.
				to = format.parse(toField.getText().trim());
			} catch (ParseException x) {
				JOptionPane.showMessageDialog(this, Localizer.translate("Not a date"));
				// Returning here keeps the dialog open so the user can correct the text.
				return;
			}
			result = 1;
		}
		// Reached by Cancel or by an OK whose dates both parsed; hiding ends the modal setVisible
		// call in show.
		setVisible(false);
	}
}
