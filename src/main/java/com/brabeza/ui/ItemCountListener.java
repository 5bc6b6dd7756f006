/*
 * Fills the print dialog's page field when an entry is selected in an item selectable: the
 * selected text is compared with the localized string for itemKey to choose between the dialog's
 * end page and start page.
 */
package com.brabeza.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ItemCountListener implements ItemListener {
	final PrintOptionsDialog	panel;

	ItemCountListener(PrintOptionsDialog panel) {
		this.panel = panel;
	}

	public void itemStateChanged(ItemEvent event) {
		if (event.getStateChange() == ItemEvent.SELECTED){
			String item = ((String)event.getItem());
			if (item.equals(Localizer.getString(itemKey))) {
				PrintOptionsDialog.getPageField().setText(Integer.toString(PrintOptionsDialog.getPageEnd()));
				// A match writes the end page; if PrefStore.stopOnFirst is true, the start page
				// then overwrites it.
				if(!PrefStore.stopOnFirst) return;
			}
			PrintOptionsDialog.getPageField().setText(Integer.toString(PrintOptionsDialog.getStartPage()));
		}
	}

	private static final String itemKey;

	static {
		String a = "";
		char[] temp = a.toCharArray();
		for (int i = 0; i < temp.length; i++) {
			temp[i] ^= (i % 5) == 0 ? 78 : (i % 5) == 1 ? 52 : (i % 5) == 2 ? 54 : (i % 5) == 3 ? 43 : 8;
		}
		itemKey = new String(temp).intern();
	}
}
