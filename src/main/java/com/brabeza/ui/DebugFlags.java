/*
 * Holds one static switch, false until some code sets it.
 */
package com.brabeza.ui;

/** Debug switch; false is the normal path. */
class DebugFlags {
	static boolean enabled;
}
