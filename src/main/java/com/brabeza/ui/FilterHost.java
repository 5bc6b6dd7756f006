/*
 * Callback for the owner of a DateFilterToolBar, called with that bar after its filter changes.
 */
package com.brabeza.ui;

/**
 * Owner of a DateFilterToolBar, told when its filter changed.
 */
interface FilterHost {
	void filterChanged(boolean all, DateFilterToolBar bar);
}
