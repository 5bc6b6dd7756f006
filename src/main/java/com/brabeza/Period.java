/*
 * Orders the period units; getInstance turns a combo index back into a unit.
 */
package com.brabeza;

/**
 * Period unit of a PeriodValue, in the order of the unit combo.
 */
public enum Period {
	DAILY, WEEKLY, MONTHLY, QUARTERLY, YEARLY;

	public static Period getInstance(int index) {
		// index must be 0 to 4; any other value throws ArrayIndexOutOfBoundsException.
		return values()[index];
	}
}
