/*
 * Builds numbered element names for slots that no column names.
 */
package com.brabeza;

/**
 * The element slots 0 to 219, named by number where no column names them.
 */
public class ElementType {
	public static ElementEntry forIndex(int index) {
		// Numbering is one-based, so index 0 gives "Element 1".
		return new ElementEntry("Element " + (index + 1));
	}
}
