/*
 * Pairs a quantity and its period unit with the item it belongs to; all fields are final.
 */
package com.brabeza;

/**
 * A quantity per period for an item.
 */
public class PeriodValue {
	public final double value;
	public final Period period;
	public final ReportTarget target;

	public PeriodValue(double value, Period period, ReportTarget target) {
		this.value = value;
		this.period = period;
		this.target = target;
	}

	public String toString() {
		// 2.5 with WEEKLY prints as "2.5 WEEKLY".
		return value + " " + period;
	}
}
