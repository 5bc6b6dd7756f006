/*
 * Identifies one selected item by its id, as stored in the timeline selection.
 */
package com.brabeza;

/** One selected item of the timeline selection, by id. */
public class SelectionItem {
	private final int id;

	public SelectionItem(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}
}
