/*
 * A mutable holder of form values, each null until set. validate lists the messages for a target
 * passed in, and describe joins the values that are set after the stored target's name.
 */
package com.brabeza.ui;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

import com.brabeza.PeriodValue;
import com.brabeza.ReportTarget;

/**
 * A transaction built by the transaction form, checked by validate and summed up by describe.
 */
class Transaction {
	private ReportTarget target;
	private String note;
	private Date startDate, endDate, effectiveDate, untilDate;
	private PeriodValue duration, amount, recurringAmount;
	private Integer count;

	void setTarget(ReportTarget target) { this.target = target; }
	void setNote(String note) { this.note = note; }
	void setStartDate(Date date) { startDate = date; }
	void setEndDate(Date date) { endDate = date; }
	void setEffectiveDate(Date date) { effectiveDate = date; }
	void setUntilDate(Date date) { untilDate = date; }
	void setDuration(PeriodValue value) { duration = value; }
	void setAmount(PeriodValue value) { amount = value; }
	void setRecurringAmount(PeriodValue value) { recurringAmount = value; }
	void setCount(int count) { this.count = count; }

	/** What is wrong with this transaction for the target; empty when nothing is. */
	ArrayList<String> validate(ReportTarget target) {
		ArrayList<String> errors = new ArrayList<String>();
		// Tests the argument, not the field set by setTarget.
		if (target == null) errors.add("No item");
		// The start falls back to the effective date, so the end and until dates are checked
		// against whichever start is set; with neither, order is not checked.
		Date start = startDate != null ? startDate : effectiveDate;
		// An end one day before the start is reported; equal dates pass because before is strict.
		if (start != null && (endDate != null && endDate.before(start) || untilDate != null && untilDate.before(start)))
			errors.add("The end is before the start");
		// Any one of end, until, duration, amount, recurring amount or count is enough; a count of
		// 0 counts, since only null is checked.
		if (endDate == null && untilDate == null && duration == null && amount == null && recurringAmount == null && count == null)
			errors.add("No amount");
		for (PeriodValue v : new PeriodValue[] { duration, amount, recurringAmount })
			if (v != null && !(v.value >= 0)) errors.add("A negative amount: " + v);
		// A count of 0 is allowed.
		if (count != null && count < 0) errors.add("A negative count: " + count);
		return errors;
	}

	String describe() {
		// With no target the text starts empty, so it begins with ", ".
		StringBuilder text = new StringBuilder(target == null ? "" : target.getName());
		// The order is fixed: dates, then amounts, count and note. Nulls and an empty note are
		// skipped; dates use the default date format and everything else its toString.
		for (Object o : new Object[] { startDate, endDate, effectiveDate, untilDate, duration, amount, recurringAmount, count, note })
			if (o != null && !"".equals(o)) text.append(", ").append(o instanceof Date ? DateFormat.getDateInstance().format(o) : o);
		return text.toString();
	}
}
