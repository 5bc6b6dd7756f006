/*
 * Panel whose add helpers create a control, add it and return it, so callers can attach listeners
 * in one statement. It uses a left-aligned flow layout unless axis 1 asks for a vertical box.
 */
package com.brabeza.ui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

/**
 * A form row (axis 0) or column (axis 1) whose add* helpers create a control, add it and return it.
 */
class FormPanel extends JPanel {

	FormPanel(Dimension size, int axis) {
		// Any axis but 1 keeps a flow layout with a 5-pixel horizontal gap and no vertical gap;
		// axis 1 replaces it with a vertical BoxLayout.
		this(size, 5, 0);
		if (axis == 1) setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
	}

	FormPanel(Dimension size, int hGap, int vGap) {
		super(new FlowLayout(FlowLayout.LEFT, hGap, vGap));
		setPreferredSize(size);
	}

	void addText(String text) {
		addLabel(text);
	}

	void addSeparator() {
		add(new JSeparator(SwingConstants.VERTICAL));
	}

	void addLabel(String text) {
		add(new JLabel(text));
	}

	void addLabel(FixedLabel label) {
		add(label);
	}

	JRadioButton addRadioButton(String text, boolean selected) {
		JRadioButton button = new JRadioButton(text, selected);
		// The action command is the label text, so a ButtonGroup's selected model reports the
		// visible text.
		button.setActionCommand(text);
		return (JRadioButton) add(button);
	}

	NumberField addNumberField(String value, int min, int max, int cols) {
		return (NumberField) add(new NumberField(value, cols));
	}

	JComboBox<String> addComboBox(Vector<String> choices, String selected) {
		JComboBox<String> box = new JComboBox<String>(choices);
		// On a non-editable combo, a selected value that is not among the choices leaves the first
		// choice selected.
		box.setSelectedItem(selected);
		add(box);
		return box;
	}

	JCheckBox addCheckBox(String text, boolean selected) {
		return (JCheckBox) add(new JCheckBox(text, selected));
	}

	JLabel addIconLabel(String text, ImageIcon icon) {
		return (JLabel) add(new JLabel(text, icon, SwingConstants.LEFT));
	}

	void addComponent(Component c) {
		add(c);
	}

	void addComponents(Component[] components) {
		for (Component c : components) add(c);
	}
}
