/*
 * Lists the comparisons that FilterRange.matches knows about.
 */
package com.brabeza;

/**
 * The comparison of a FilterRange: text operators, and the date operators its factories use.
 */
public enum FilterOperator {
	CONTAINS, EQUALS, IS_ANY_VALUE, BETWEEN, DAY_OF_WEEK, HOUR_OF_DAY
}
