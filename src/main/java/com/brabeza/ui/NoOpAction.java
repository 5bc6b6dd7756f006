/*
 * Swing action holding a label, an icon and an ActionOwner parent; its actionPerformed ignores the
 * event, so firing it has no effect.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class NoOpAction extends AbstractAction {

    final ActionOwner parent;

    NoOpAction(ActionOwner parent, String label, Icon icon) {
        super(label, icon);
        this.parent = parent;
    }

    public void actionPerformed(ActionEvent e) {
    }
}
