/*
 * Immutable holder of one element name.
 */
package com.brabeza;

/**
 * A named element slot of a project.
 */
public class ElementEntry {
	private final String name;

	public ElementEntry(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
