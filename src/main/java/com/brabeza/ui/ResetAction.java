package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class ResetAction extends AbstractAction {
	final AppContext owner;

	ResetAction(AppContext value0, String name, Icon icon) {
		super(name, icon);
		owner = value0;
	}

	public void actionPerformed(ActionEvent e) {
		AppContext.getCurrent().reset();
		AppContext.performAction(0, null);
	}
}
