/*
 * A single callback that receives a setting's key with its new and its previous value.
 */
package com.brabeza.ui;

/**
 * Told when a setting changes.
 */
interface PropertyListener {
	void propertyChanged(String key, String newValue, String oldValue);
}
