package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class RefreshAction2 extends AbstractAction {

	final ActionOwner owner;

	RefreshAction2(ActionOwner owner, String name) {
		this.owner = owner;
		super(name);
	}

	public void actionPerformed(ActionEvent e) {
		PrintOptionsDialog.show(AppContext.mainFrame);
		if (PrintOptionsDialog.result == 1) {
			if (AppContext.isViewAvailable()) {
				ViewPanel r = null;
				if (AppContext.currentView instanceof ViewPanel) {
					r = (ViewPanel) AppContext.currentView;
					if (Localizer.enabled) {
						r = AppContext.views
								.get(0);
					}
				} else {
					r = AppContext.views.get(0);
				}
				r.getData().reload();
				r.setModified(true);
				r.getRenderer().update();
				r.getCanvas().repaint();
			}
		}
	}
}
