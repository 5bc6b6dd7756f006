/*
 * A single callback carrying the full new selection; ViewPanel just redraws on it.
 */
package com.brabeza.ui;

import com.brabeza.SelectionItem;

import java.util.Vector;

/** Told by TimelineHub about a new selection. */
interface SelectionListener {
	void selectionChanged(Vector<SelectionItem> selection);
}
