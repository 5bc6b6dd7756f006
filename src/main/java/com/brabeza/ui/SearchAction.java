/*
 * Asks SearchDialog for a search term on the table's selected column and, when it reports result
 * 1, turns the term into a filter: the term is recorded in the history under this action's index,
 * a FilterRange with CONTAINS or EQUALS is encoded by the shared codec, appended with the model id
 * to the owner's filters, and all filters are reapplied before the filter view refreshes.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import com.brabeza.FilterOperator;
import com.brabeza.FilterRange;

/**
 * Performs search operation.
 */
class SearchAction extends AbstractAction {
    /**
     * Column index the filter and history entry are built on, fixed per action and separate from
     * the selected column passed to the dialog.
     */
    final int index;
    final SearchHistory history;
    final TablePanel owner;

    SearchAction(TablePanel owner, String aCommand, final int aIndex, SearchHistory history) {
        super(aCommand);
        this.owner = owner;
        this.index = aIndex;
        this.history = history;
    }

    public void actionPerformed(ActionEvent e) {
        int column = owner.table.getSelectedColumn();
        SearchDialog.show(column, index);
        if (SearchDialog.result == 1) {
            // apply filter
            String somethingToSearch = SearchDialog.getSearchText();
            FilterOperator operator = SearchDialog.isContainsSelected() ? FilterOperator.CONTAINS : FilterOperator.EQUALS;
            history.add(index, somethingToSearch);
            String searchJson = AppContext.getFilterCodec().encode(new FilterRange(index, operator, somethingToSearch, null, true));
            owner.filters.add(new FilterState(TablePanel.getModel(owner).getId(), searchJson));
            // The whole list is reapplied, so the new filter combines with those already present.
            owner.table.applyFilters(false, owner.filters, true);

            TablePanel.updateFilterView(owner);
        }
    }
}
