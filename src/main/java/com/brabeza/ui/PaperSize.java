/*
 * Immutable value holding a name, a width and a height, all set by the constructor.
 */
package com.brabeza.ui;

/** A paper size from the page setup's XML file; width and height in points. */
class PaperSize {
	private final String name;
	private final int width, height;

	PaperSize(String country, String name, int width, int height) {
		this.name = name;
		this.width = width;
		this.height = height;
	}

	String getName() {
		return name;
	}

	int getWidth() {
		return width;
	}

	int getHeight() {
		return height;
	}
}
