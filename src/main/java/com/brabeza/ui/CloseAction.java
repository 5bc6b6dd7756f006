package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class CloseAction extends AbstractAction {

	final AppContext owner;

	CloseAction(AppContext arg0,String arg1,Icon arg2) {
		this.owner = arg0;
		super(arg1, arg2);
	}

	public void actionPerformed(final ActionEvent arg0) {
		AppContext.getSelection().clear();
		AppContext.performAction(3,null);
	}

}
