/*
 * One Items row: the item's ToggleButton, named after the item id, and a label with the item's
 * name. The background is set only while dirty is true, during the next paint.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;

import javax.swing.JLabel;
import javax.swing.JPanel;

import com.brabeza.ReportTarget;

/**
 * One row of the Items tab: the item's ToggleButton and name; shaded while checked.
 */
class ItemPanel extends JPanel {
	private static final Color CHECKED = new Color(220, 230, 250);

	/**
	 * True at first so the first paint sets the shade; after the check changes it must be set
	 * again, or the old shade stays.
	 */
	boolean dirty = true;
	final ToggleButton button;

	ItemPanel(SelectorPanel owner, ReportTarget target) {
		super(new FlowLayout(FlowLayout.LEFT));
		button = new ToggleButton(owner, target);
		button.setName(String.valueOf(target.getId()));
		add(button);
		add(new JLabel(target.getName()));
		// Unbounded width and fixed height let a vertical box stretch the row across but not down.
		setMaximumSize(new Dimension(Integer.MAX_VALUE, getPreferredSize().height));
	}

	protected void paintComponent(Graphics g) {
		if (dirty) {
			dirty = false;
			setBackground(button.isChecked() ? CHECKED : Color.WHITE);
		}
		super.paintComponent(g);
	}
}
