/*
 * One label serves every combo cell: each call sets the icon AnnotationDialog.findIcon returns for
 * the name, the name as text, and the selection or normal colors.
 */
package com.brabeza.ui;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/** Shows an annotation icon name of AnnotationDialog's combo with its icon. */
class IconCellRenderer extends JLabel implements ListCellRenderer {

	IconCellRenderer() {
		// A JLabel is transparent by default, so without this the background set per cell would
		// not be painted.
		setOpaque(true);
	}

	public Component getListCellRendererComponent(JList list, Object value, int index, boolean selected, boolean focused) {
		setIcon(AnnotationDialog.findIcon((String) value));
		setText((String) value);
		setBackground(selected ? list.getSelectionBackground() : list.getBackground());
		setForeground(selected ? list.getSelectionForeground() : list.getForeground());
		return this;
	}
}
