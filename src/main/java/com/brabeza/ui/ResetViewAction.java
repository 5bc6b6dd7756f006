/*
 * Returns the table view to its starting state: all filters are shown again, the first row is
 * selected, the grid is reset and updated, both scroll bars go to zero so the view sits at the top
 * left, and the grid is marked dirty before AppContext.performAction runs with code 10 and no
 * argument.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class ResetViewAction extends AbstractAction {

    final AppContext owner;

    ResetViewAction(AppContext owner, String text, Icon icon) {
        super(text, icon);
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        AppContext.getTableFilter().showAll();

        // reset scrolling
        AppContext.tableView.setSelectedRow(0);
        AppContext.tableView.getGrid().reset();
        AppContext.tableView.getGrid().update();
        AppContext.tableView.getScrollPane().getHorizontalScrollBar().setValue(0); // scroll to left
        AppContext.tableView.getScrollPane().getVerticalScrollBar().setValue(0);   // scroll to top
        AppContext.tableView.getGrid().setDirty(true);

        AppContext.performAction(10, null);
    }

}
