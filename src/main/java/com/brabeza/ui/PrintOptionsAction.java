/*
 * Shows the print options dialog and checks its result when show returns. After OK, and when a
 * view is available, it reloads a view's data, marks it modified and updates its renderer before
 * repainting the canvas.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class PrintOptionsAction extends AbstractAction {

	final ActionOwner owner;

	PrintOptionsAction(ActionOwner owner, String name) {
		this.owner = owner;
		super(name);
	}

	public void actionPerformed(ActionEvent e) {
		PrintOptionsDialog.show(AppContext.mainFrame);
		if (PrintOptionsDialog.result == 1) {
			if (AppContext.isViewAvailable()) {
				ViewPanel view = null;
				// The current view is used only when it is a ViewPanel and Localizer.enabled is
				// false; otherwise the first of AppContext.views is used.
				if (AppContext.currentView instanceof ViewPanel) {
					view = (ViewPanel) AppContext.currentView;
					if (Localizer.enabled) {
						view = AppContext.views
								.get(0);
					}
				} else {
					view = AppContext.views.get(0);
				}
				view.getData().reload();
				view.setModified(true);
				view.getRenderer().update();
				view.getCanvas().repaint();
			}
		}
	}
}
