/*
 * Stacks one ItemPanel per project item vertically, keyed by the id's text, and shares its
 * SelectorModel through static accessors. setProject clears everything, restores the checked
 * targets from TimelineHub's current selection, then rebuilds the model and lays the panel out
 * again.
 */
package com.brabeza.ui;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

import com.brabeza.ReportTarget;
import com.brabeza.SelectionItem;

/**
 * The Items tab: one ItemPanel per item of the open project.
 */
class SelectorPanel extends JPanel {
	boolean followSelection = true;
	private final SelectorModel model = new SelectorModel(this);
	private final Map<String, ItemPanel> items = new HashMap<String, ItemPanel>();

	SelectorPanel() {
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
	}

	static SelectorModel modelOf(SelectorPanel panel) {
		return panel.model;
	}

	static Map<String, ItemPanel> itemsOf(SelectorPanel panel) {
		return panel.items;
	}

	void setProject(Project p) {
		removeAll();
		items.clear();
		model.selectedTargets.clear();
		model.focused = null;
		if (p != null) {
			// Selection ids with no matching item in this project are dropped.
			Vector<SelectionItem> checked = TimelineHub.getInstance().getSelection();
			if (checked != null) {
				for (SelectionItem s : checked) {
					ReportTarget t = p.findById(s.getId());
					if (t != null) model.selectedTargets.add(t);
				}
			}
			for (ReportTarget t : p.getItems()) {
				ItemPanel item = new ItemPanel(this, t);
				// A duplicate id keeps only the last panel in the map, although both panels are
				// added.
				items.put(String.valueOf(t.getId()), item);
				add(item);
			}
		}
		// Runs even for a null project, which empties the model's vector; nothing is sent to
		// TimelineHub here.
		model.rebuild();
		refresh();
	}

	void refresh() {
		revalidate();
		repaint();
	}
}
