/*
 * Wraps one resource name, as collected by Configuration from the Resource column.
 */
package com.brabeza;

/**
 * A resource named in a project's Resource column.
 */
public class ResourceItem {
	private final String name;

	public ResourceItem(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
