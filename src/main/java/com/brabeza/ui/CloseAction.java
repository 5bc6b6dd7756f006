/*
 * A Swing action that, when performed, clears the shared AppContext selection and then calls
 * AppContext.performAction with code 3 and null.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class CloseAction extends AbstractAction {

	final AppContext owner;

	CloseAction(AppContext owner,String name,Icon icon) {
		this.owner = owner;
		super(name, icon);
	}

	public void actionPerformed(final ActionEvent e) {
		AppContext.getSelection().clear();
		AppContext.performAction(3,null);
	}

}
