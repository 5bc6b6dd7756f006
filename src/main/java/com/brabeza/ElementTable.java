/*
 * Maps column indexes to ElementEntry objects built from a list of names.
 */
package com.brabeza;

import java.util.List;

/**
 * The column names of a project by index.
 */
public class ElementTable {
	private final List<String> names;

	public ElementTable(List<String> names) {
		this.names = names;
	}

	public ElementEntry get(int index) {
		// An index past the end gives null rather than an exception; each call builds a new entry.
		return index < names.size() ? new ElementEntry(names.get(index)) : null;
	}
}
