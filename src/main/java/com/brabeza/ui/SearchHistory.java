/*
 * Keeps per-column lists of search texts, each created empty on first access.
 */
package com.brabeza.ui;

import java.util.HashMap;
import java.util.Vector;

/**
 * The texts searched in each column index, newest first.
 */
class SearchHistory {
	private final HashMap<Integer, Vector<String>> texts = new HashMap<Integer, Vector<String>>();

	/**
	 * Removing first keeps each text once; adding "a" to [b, a] gives [a, b].
	 */
	void add(int index, String text) {
		get(index).remove(text);
		get(index).add(0, text);
	}

	Vector<String> get(int index) {
		if (!texts.containsKey(index))
			texts.put(index, new Vector<String>());
		return texts.get(index);
	}
}
