package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class OpenRecentAction extends AbstractAction {
	final String path;
	final ActionOwner owner;

	OpenRecentAction(ActionOwner value0, String name, Icon icon, String value) {
		super(name, icon);
		owner = value0;
		path = value;
	}

	public void actionPerformed(ActionEvent e) {
		AppContext.setFilePath(path);
		AppContext.mainWindow.open(path);
		AppContext.mainWindow.refresh();
	}
}
