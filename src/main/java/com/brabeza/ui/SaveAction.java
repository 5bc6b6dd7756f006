/*
 * Swing action with a label, an icon and an ActionOwner parent; firing it runs
 * UiConfig.saveToFile, which shows the save dialog, and the parent takes no part in that call.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class SaveAction extends AbstractAction {

    final ActionOwner parent;

    SaveAction(ActionOwner parent, String label, Icon icon) {
        super(label, icon);
        this.parent = parent;
    }

    public void actionPerformed(ActionEvent e) {
        UiConfig.saveToFile();
    }
}
