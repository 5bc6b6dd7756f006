/*
 * Menu action that reopens a fixed path. It records the path as the current file path in
 * AppContext, opens it in the main window and then refreshes that window, in that order.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class OpenRecentAction extends AbstractAction {
	final String path;
	final ActionOwner owner;

	OpenRecentAction(ActionOwner owner, String name, Icon icon, String path) {
		super(name, icon);
		this.owner = owner;
		this.path = path;
	}

	public void actionPerformed(ActionEvent e) {
		AppContext.setFilePath(path);
		AppContext.mainWindow.open(path);
		AppContext.mainWindow.refresh();
	}
}
