/*
 * Swing action with a text label that, when fired, ignores the event and calls
 * Session.performCommand.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class CommandAction extends AbstractAction {

    CommandAction(String label) {
        super(label);
    }

    public void actionPerformed(ActionEvent e) {
        Session.performCommand();
    }
}
