/*
 * A static flag with a getter and a setter; Loader sets it before reading a file and clears it on
 * the event thread.
 */
package com.brabeza.ui;

/**
 * Global lock, set while a project is being loaded.
 */
class LockState {
	private static boolean locked = false;

	static boolean isLocked() {
		return locked;
	}

	static void setLocked(boolean value) {
		locked = value;
	}
}
