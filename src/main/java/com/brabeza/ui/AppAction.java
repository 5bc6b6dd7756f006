/*
 * Swing action with a name, icon and context; on any event it calls the static
 * AppContext.performAction with 4 and null, ignoring the event.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class AppAction extends AbstractAction {
	final AppContext	context;

	AppAction(AppContext context, String name, Icon icon) {
		super(name, icon);
		this.context = context;
	}

	public void actionPerformed(ActionEvent event) {
		AppContext.performAction(4, null);
	}
}
