/*
 * Swing action with a label and icon; firing it, whatever the event, only calls refresh on the
 * AppContext given at construction.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class RefreshAction extends AbstractAction {

    final ActionOwner source;
    final AppContext owner;

    RefreshAction(ActionOwner source, String text, Icon icon, AppContext owner) {
        super(text, icon);
        this.source = source;
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        owner.refresh();
    }
}
