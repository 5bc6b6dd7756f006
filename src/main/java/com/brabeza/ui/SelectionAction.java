package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class SelectionAction extends AbstractAction {
	final SelectionHandler handler;
	final int index;
	final FilterPanel owner;

	SelectionAction(FilterPanel value0, String value1, SelectionHandler value2, int value3) {
		super(value1);
		owner = value0;
		handler = value2;
		index = value3;
	}

	public void actionPerformed(ActionEvent e) {
		handler.select(index);
		owner.filter.apply(new FilterState(FilterPanel.getSelector(owner).getValue(), owner.filter.getValue()));
		owner.view.update(false, owner.filter);
		FilterPanel.refresh(owner);
	}
}
