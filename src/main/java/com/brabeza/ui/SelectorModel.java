/*
 * Holds the Items tab's checked targets, rebuilds from them a vector of SelectionItems by id, and
 * pushes that vector to TimelineHub on demand.
 */
package com.brabeza.ui;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import com.brabeza.ReportTarget;
import com.brabeza.SelectionItem;

/**
 * The checked items of the Items tab, their selection ids and the focused item.
 */
class SelectorModel {
	final List<ReportTarget> selectedTargets = new ArrayList<ReportTarget>();
	ReportTarget focused;
	private final SelectorPanel view;
	private Vector<SelectionItem> selection = new Vector<SelectionItem>();

	SelectorModel(SelectorPanel view) {
		this.view = view;
	}

	void focusTarget(ReportTarget target) {
		focused = target;
	}

	/**
	 * Replaces the vector instead of clearing it, so a vector passed to TimelineHub earlier stays
	 * unchanged.
	 */
	void rebuild() {
		selection = new Vector<SelectionItem>();
		for (ReportTarget t : selectedTargets) selection.add(new SelectionItem(t.getId()));
	}

	/**
	 * Publishes the last rebuilt vector, so rebuild must run first for changes to selectedTargets
	 * to show.
	 */
	void fireSelectionChanged() {
		TimelineHub.getInstance().setSelection(selection, true);
	}

	SelectorPanel getView() {
		return view;
	}
}
