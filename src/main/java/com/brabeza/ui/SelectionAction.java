/*
 * Menu action that selects its fixed index through the handler. It then rebuilds the owner panel's
 * filter from the selector's value and the filter's current value, updates the view with that
 * filter and refreshes the panel.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class SelectionAction extends AbstractAction {
	final SelectionHandler handler;
	final int index;
	final FilterPanel owner;

	SelectionAction(FilterPanel owner, String name, SelectionHandler handler, int index) {
		super(name);
		this.owner = owner;
		this.handler = handler;
		this.index = index;
	}

	public void actionPerformed(ActionEvent e) {
		handler.select(index);
		owner.filter.apply(new FilterState(FilterPanel.getSelector(owner).getValue(), owner.filter.getValue()));
		owner.view.update(false, owner.filter);
		FilterPanel.refresh(owner);
	}
}
