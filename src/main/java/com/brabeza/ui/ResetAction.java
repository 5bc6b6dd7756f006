/*
 * Action that first resets the current AppContext object and then calls AppContext.performAction
 * with code 0 and a null argument.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class ResetAction extends AbstractAction {
	final AppContext owner;

	ResetAction(AppContext owner, String name, Icon icon) {
		super(name, icon);
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		AppContext.getCurrent().reset();
		AppContext.performAction(0, null);
	}
}
