/*
 * An immutable pair of an id and a FilterState, exposed only through getters.
 */
package com.brabeza.ui;

/**
 * Message sent when the filter of a session's table changes.
 */
class UnsubscribeRequest {
	/**
	 * Set once in the constructor; there are no setters.
	 */
	private final String id;
	private final FilterState state;

	UnsubscribeRequest(String id, FilterState state) {
		this.id = id;
		this.state = state;
	}

	String getId() {
		return id;
	}

	FilterState getState() {
		return state;
	}
}
