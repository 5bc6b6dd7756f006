/*
 * Checked exception that carries a message about a failed save.
 */
package com.brabeza;

/**
 * Thrown when a document cannot be saved.
 */
public class SaveException extends Exception {
	public SaveException(String message) {
		super(message);
	}
}
