/*
 * Round-trips filter ranges through Configuration.formatRanges and FilterRange.parse, and checks
 * that unparsable input gives an empty list.
 */
package com.brabeza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;

import org.junit.Test;

public class FilterRangeTest {
	@Test
	public void formatRangesReadsBack() {
		Configuration configuration = new Configuration(new ArrayList<ReportTarget>());
		// toDate supplies the first range, which the check below expects to match an item dated
		// today.
		LinkedList<FilterRange> ranges = FilterRange.toDate();
		// The embedded quote checks that such text survives formatting and parsing.
		ranges.add(new FilterRange(ReportTarget.NAME, FilterOperator.CONTAINS, "a\"b", null, false));
		LinkedList<FilterRange> back = FilterRange.parse(configuration.formatRanges(ranges), false, configuration);
		assertEquals(ranges.toString(), back.toString());
		assertEquals(ReportTarget.NAME, back.get(1).column);
		// The item's third value is today's date as yyyy-MM-dd, produced by %tF.
		assertTrue(back.get(0).matches(new ReportTarget(1, "", new String[] {"1", "", String.format("%tF", new Date())})));
		// Text in another format and empty text both parse to no ranges.
		assertTrue(FilterRange.parse("not json", false, configuration).isEmpty());
		assertTrue(FilterRange.parse("", false, configuration).isEmpty());
	}
}
