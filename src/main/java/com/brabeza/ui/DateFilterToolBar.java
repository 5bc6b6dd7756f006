/*
 * Builds a Swing toolbar of five filter combos (status, type, date, level, resource) and keeps a
 * list of formatted filter strings, one slot per FilterField ordinal, wrapped in a FilterState.
 * updateFilter formats the chosen ranges through the Configuration and stores them in that list.
 * When the application is online, it also sends a request carrying the new state and notifies the
 * FilterHost. applyDateFilter turns a date choice plus a base time into ranges, and setFilterModel
 * pushes a stored state back into the combos while the updating flag holds off model rebuilds and
 * sends. populateOptions refills the level and resource combos from configuration data, and
 * initialize must run first, since it creates every combo and the value list.
 */
package com.brabeza.ui;

import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JToolBar;

import com.brabeza.Configuration;
import com.brabeza.FilterOperator;
import com.brabeza.FilterRange;
import com.brabeza.ResourceItem;

/**
 * The host given to initialize is the one told about changes through filterChanged.
 */
public class DateFilterToolBar extends JToolBar implements Filterable {
	/**
	 * Formatted filter text per field, indexed by FilterField ordinal; initialize adds the entries
	 * that later set calls replace.
	 */
	private ArrayList<String> filterValues = null;
	private JComboBox statusCombo;
	private JComboBox typeCombo;
	private JComboBox dateCombo;
	private JComboBox levelCombo;
	private JComboBox resourceCombo;
	/**
	 * Receives filterChanged after each update sent while online.
	 */
	private FilterHost host = null;
	FilterSelection lastSelection = null;
	/**
	 * Index of the date combo's last completed choice; applyDateFilter restores it when the custom
	 * range prompt is cancelled.
	 */
	private int lastDateIndex = 0;
	/**
	 * Set by the constructors before initialize runs; when false, initialize adds ten extra period
	 * choices to the date combo.
	 */
	private boolean visible = false;
	FilterMenu filterMenu;
	/**
	 * Single IS_ANY_VALUE range, used whenever updateFilter receives null ranges and by
	 * saveFilterValues for every field.
	 */
	LinkedList<FilterRange> defaultFilters = null;
	/**
	 * Current state; updateFilter replaces it with a new FilterState that keeps the previous name.
	 */
	FilterState		filterModel = null;
	/**
	 * True while setFilterModel drives the combos, so updateFilter only records values and neither
	 * rebuilds the model nor sends anything.
	 */
	private boolean	updating = false;

	/** Encoded keys and messages, decoded at class load. */
	private static final String[] labelKeys = {unmask(toMaskedChars("")),
			unmask(toMaskedChars("")),
			unmask(toMaskedChars("")), unmask(toMaskedChars("")),
			unmask(toMaskedChars(""))};

	/** Localized combo labels. */
	public static final String labelAll = Localizer.getString(unmask(toMaskedChars("")));
	public static final String labelNone = Localizer.getString(unmask(toMaskedChars("")));
	public static final String labelAnyDate = Localizer.getString(unmask(toMaskedChars("")));
	public static final String labelAny = Localizer.getString(unmask(toMaskedChars("")));
	public static final String labelAllResources = Localizer.getString(unmask(toMaskedChars("")));

	/**
	 * Date choices; applyDateFilter matches the chosen string against these with equals, testing
	 * them in a fixed order, so the first branch whose label equals the text wins.
	 */
	public static final String labelThisWeek = Localizer.getString(unmask(toMaskedChars("")));
	public static final String labelLastWeek = Localizer.getString(unmask(toMaskedChars("")));
	public static final String labelThisMonth = Localizer.getString(unmask(toMaskedChars("")));
	public static final String labelLastMonth = Localizer.getString(unmask(toMaskedChars("")));
	public static final String labelToday = Localizer.getString(unmask(toMaskedChars("")));
	public static final String labelYesterday = Localizer.getString(unmask(toMaskedChars("")));
	public static final String labelThisQuarter = Localizer.getString(unmask(toMaskedChars("")));
	public static final String labelLastQuarter = Localizer.getString(unmask(toMaskedChars("")));
	public static final String labelThisYear = Localizer.getString(unmask(toMaskedChars("")));
	public static final String labelLastYear = Localizer.getString(unmask(toMaskedChars("")));
	public static final String labelSpanningDay = Localizer.getString(unmask(toMaskedChars("")));
	public static final String labelSpanningWeek = Localizer.getString(unmask(toMaskedChars("")));
	public static final String labelSpanningMonth = Localizer.getString(unmask(toMaskedChars("")));
	public static final String labelSpanningQuarter = Localizer.getString(unmask(toMaskedChars("")));
	public static final String labelSpanningYear = Localizer.getString(unmask(toMaskedChars("")));
	public static final String labelCustomRange = Localizer.getString(unmask(toMaskedChars("")));
	public static final String labelPickDate = Localizer.getString(unmask(toMaskedChars("")));
	public static final String labelSingleDay = Localizer.getString(unmask(toMaskedChars("")));
	public static final String labelToDate = Localizer.getString(unmask(toMaskedChars("")));
	public static final String labelWeekdays = Localizer.getString(unmask(toMaskedChars("")));
	public static final String labelWeekends = Localizer.getString(unmask(toMaskedChars("")));
	public static final String labelMornings = Localizer.getString(unmask(toMaskedChars("")));
	public static final String labelEvenings = Localizer.getString(unmask(toMaskedChars("")));
	public static final String labelNone2 = Localizer.getString(unmask(toMaskedChars("")));
	public static final String labelEarliest = Localizer.getString(unmask(toMaskedChars("")));
	public static final String labelLatest = Localizer.getString(unmask(toMaskedChars("")));
	public static final String labelOther = Localizer.getString(unmask(toMaskedChars("")));

	/**
	 * Items for the status and type combos, which initialize lists in a different order from the
	 * one here.
	 */
	public static final String labelPrevious = Localizer.getString(unmask(toMaskedChars("")));
	public static final String labelNext = Localizer.getString(unmask(toMaskedChars("")));
	public static final String labelFirst = Localizer.getString(unmask(toMaskedChars("")));
	public static final String labelSecond = Localizer.getString(unmask(toMaskedChars("")));
	public static final String labelThird = Localizer.getString(unmask(toMaskedChars("")));
	public static final String labelFourth = Localizer.getString(unmask(toMaskedChars("")));
	public static final String labelFifth = Localizer.getString(unmask(toMaskedChars("")));
	public static final String labelSixth = Localizer.getString(unmask(toMaskedChars("")));
	public static final String labelSeventh = Localizer.getString(unmask(toMaskedChars("")));
	public static final String labelEighth = Localizer.getString(unmask(toMaskedChars("")));
	/**
	 * Second fixed item of the level combo, both in initialize and in populateOptions.
	 */
	public static final String labelNoLevel = Localizer.getString(unmask(toMaskedChars("")));

	/**
	 * visible is stored before initialize because initialize reads it to decide the date combo's
	 * items.
	 */
	public DateFilterToolBar(String label, FilterHost host, boolean visible) {
		super(label);
		this.visible = visible;
		initialize(host);
	}

	/**
	 * Same as the three-argument form with visible true, so the date combo gets only its base
	 * choices.
	 */
	public DateFilterToolBar(String label, FilterHost host) {
		super(label);
		this.visible = true;
		initialize(host);
	}

	/**
	 * Stores the ranges for the given filter field and, unless the combos are being updated,
	 * rebuilds the filter model and sends it when online.
	 */
	private void updateFilter(FilterField filterType, LinkedList<FilterRange> ranges) {
		// Null, as produced by the any-date choice or an unfinished dialog, becomes the
		// IS_ANY_VALUE default, so the slot always receives formatted text.
		if (null == ranges)
			ranges = defaultFilters;
		String filter = AppContext.getConfiguration().formatRanges(ranges);
		// set replaces an existing slot and relies on initialize having added an entry at this
		// ordinal; a missing slot throws IndexOutOfBoundsException.
		filterValues.set(filterType.ordinal(), filter);
		// No updates while the combos are being set from a model
		if (updating)
			return;
		// Keeps the previous model's name while taking the current value list.
		filterModel = new FilterState(filterModel.getName(), filterValues);
		if (AppContext.isOnline()) {
			// The request gets its own FilterState built from the same name and values, tied to
			// the current session's id.
			UnsubscribeRequest request = new UnsubscribeRequest(AppSession.getInstance().getCurrent().getId(), new FilterState(
					filterModel.getName(), filterValues));
			AppContext.send(request);
			// The host is notified only on the online path, with false and this bar.
			host.filterChanged(false, this);
		}
	}

	/**
	 * Package-level entry that lets other classes in this package reach the private updateFilter.
	 */
	static void invokeUpdate(DateFilterToolBar bar, FilterField filterType, LinkedList<FilterRange> ranges) {
		bar.updateFilter(filterType, ranges);
	}

	/** Initialize (or reinitialize) the toolbar and its combos */
	public void initialize(FilterHost host) {
		// The title label's text comes from labelKeys[3] through the Localizer, placed ahead of
		// all the combos.
		this.host = host;
		setFloatable(false);
		add(new JLabel(Localizer.getString(labelKeys[3])));
		addSeparator();
		filterMenu = new FilterMenu(this);
		// Make filter model tracker
		filterValues = new ArrayList<String>(FilterField.values().length);
		// Prepare defaults
		filterValues.add(labelAll);
		// The capacity argument only reserves space; these adds create the slots, in the same
		// order as the combos' first items, so each default equals what its combo shows at index
		// 0.
		filterValues.add(labelNone);
		filterValues.add(labelAnyDate);
		filterValues.add(labelAny);
		filterValues.add(labelAllResources);
		// Starts with an empty name, which updateFilter then carries forward into each new state.
		filterModel = new FilterState("", filterValues);

		// Status combo
		Vector<String> items = new Vector<String>();
		items.addElement(labelAll);
		items.addElement(labelLatest);
		items.addElement(labelPrevious);
		items.addElement(labelEarliest);
		items.addElement(labelNone2);
		items.addElement(labelSecond);
		items.addElement(labelFirst);
		items.addElement(labelNext);
		statusCombo = new JComboBox<String>(items);
		// Capping the maximum size at the preferred size stops the toolbar from stretching the
		// combo.
		statusCombo.setMaximumSize(statusCombo.getPreferredSize());
		add(statusCombo);
		addSeparator();

		// Type combo
		items = new Vector<String>();
		items.addElement(labelNone);
		items.addElement(labelFourth);
		items.addElement(labelFifth);
		items.addElement(labelThird);
		typeCombo = new JComboBox<String>(items);
		typeCombo.setMaximumSize(typeCombo.getPreferredSize());
		add(typeCombo);
		addSeparator();

		// Date ranges
		items = new Vector<String>();
		items.addElement(labelAnyDate);
		items.addElement(labelSpanningDay);
		items.addElement(labelCustomRange);
		items.addElement(labelThisWeek);
		items.addElement(labelLastWeek);
		items.addElement(labelThisMonth);
		items.addElement(labelLastMonth);
		items.addElement(labelPickDate);
		items.addElement(labelToDate);
		items.addElement(labelWeekdays);
		items.addElement(labelWeekends);
		items.addElement(labelMornings);
		items.addElement(labelEvenings);
		// Ten further period choices appear only when visible is false; applyDateFilter still
		// handles them when they are passed as a hint.
		if (!visible) {
			items.addElement(labelToday);
			items.addElement(labelYesterday);
			items.addElement(labelThisQuarter);
			items.addElement(labelLastQuarter);
			items.addElement(labelThisYear);
			items.addElement(labelLastYear);
			items.addElement(labelSpanningWeek);
			items.addElement(labelSpanningMonth);
			items.addElement(labelSpanningQuarter);
			items.addElement(labelSpanningYear);
		}
		dateCombo = new JComboBox<String>(items);
		dateCombo.setMaximumSize(dateCombo.getPreferredSize());
		add(dateCombo);
		addSeparator();

		// Set default filters
		defaultFilters = new LinkedList<FilterRange>();
		// Field 0 with IS_ANY_VALUE and two null arguments; this list is what every null selection
		// turns into.
		defaultFilters.add(new FilterRange(0, FilterOperator.IS_ANY_VALUE, null, null, true));

		// Add a level combo
		items = new Vector<String>();
		items.addElement(labelAny);
		items.addElement(labelNoLevel);
		levelCombo = new JComboBox<String>(items);
		levelCombo.setMaximumSize(new Dimension((int) levelCombo.getPreferredSize().getWidth(),
				(int) levelCombo.getPreferredSize().getHeight()));
		add(levelCombo);
		addSeparator();

		// Add a resource combo
		items = new Vector<String>();
		items.addElement(labelAllResources);
		resourceCombo = new JComboBox<String>(items);
		// Unlike the others, the resource combo's width is capped at 200 pixels so long resource
		// names do not widen the toolbar.
		resourceCombo.setMaximumSize(new Dimension(200, (int) resourceCombo.getPreferredSize().getHeight()));
		add(resourceCombo);
		addSeparator();

		// Install an action listener for user changes
		statusCombo.addActionListener(new StatusListener( this, labelAll));
		// Each listener gets this bar and its combo's default label, the same text placed in
		// filterValues for that field.
		typeCombo.addActionListener(new TypeListener(this, labelNone));
		dateCombo.addActionListener(new DateListener( this, labelAnyDate));
		levelCombo.addActionListener(new LevelListener( this, labelAny));
		resourceCombo.addActionListener(new ResourceListener( this, labelAllResources));
	}

	/**
	 * Returns the feature flag, logging a message when it is set.
	 * 
	 * @return
	 */
	private boolean checkPermission() {
		// hasFeatureFlag is queried twice, once to decide on logging labelKeys[2] at level 10 and
		// once for the returned value.
		if (UiConfig.hasFeatureFlag())
			Log.write(10, labelKeys[2]);
		return UiConfig.hasFeatureFlag();
	}

	/**
	 * Builds the ranges for the given date choice (or the selected one, if the hint is empty),
	 * relative to the given base time or to now, and applies them as the date filter.
	 */
	public void applyDateFilter(String pstrDateHint, GregorianCalendar pcalBaseTime) {
		// An empty hint selects the combo's current item; the hint must be non-null since equals
		// is called on it.
		String dateChoice = pstrDateHint.equals("") ? ((String) dateCombo.getSelectedItem()) : pstrDateHint;
		GregorianCalendar calNow = new GregorianCalendar();
		boolean baseTimeProvided = false;
		if (pcalBaseTime == null)
			calNow.setTimeInMillis(System.currentTimeMillis());
		else {
			// The base time is copied into a fresh calendar, leaving the caller's calendar
			// unchanged, and baseTimeProvided switches every period choice to forPeriod or
			// spanningPeriod instead of forOperator or spanning.
			calNow.setTimeInMillis(pcalBaseTime.getTimeInMillis());
			baseTimeProvided = true;
		}
		// Each period runs from its start to one second before the next period.
		GregorianCalendar calNowDay = (GregorianCalendar) (calNow.clone());
		// Separate clones keep each period's arithmetic from moving the others.
		GregorianCalendar calNowWeek = (GregorianCalendar) (calNow.clone());
		GregorianCalendar calNowMonth = (GregorianCalendar) (calNow.clone());
		GregorianCalendar calNowQuarter = (GregorianCalendar) (calNow.clone());
		GregorianCalendar calNowYear = (GregorianCalendar) (calNow.clone());
		// Get midnight today
		CalendarUtil.truncate(calNowDay, false);
		GregorianCalendar calTodayMidnight = (GregorianCalendar) (calNowDay.clone());
		// Move calNowDay to last second today
		CalendarUtil.truncate(calNowDay, false);
		// Adding a day to midnight and stepping back one second gives 23:59:59 of the same day, so
		// a base time of 10:30 yields midnight to 23:59:59.
		calNowDay.add(Calendar.DAY_OF_YEAR, 1);
		calNowDay.add(GregorianCalendar.SECOND, -1);
		// Get first day of this week, accounting for locale
		calNowWeek.setFirstDayOfWeek(AppContext.getConfiguration().getFirstDayOfWeek());
		// Days since the week began: a Wednesday (4) with a Monday (2) start gives (4 - 2 + 7) % 7
		// = 2, so the start moves back two days; the + 7 keeps the result non-negative, as with a
		// Sunday (1) giving 6.
		int nFirstDayCurrentWeek = (calNowWeek.get(Calendar.DAY_OF_WEEK) - calNowWeek.getFirstDayOfWeek() + 7) % 7;
		GregorianCalendar calFirstDayCurrentWeekMidnight = (GregorianCalendar) (calNowWeek.clone());
		calFirstDayCurrentWeekMidnight.add(Calendar.DATE, -nFirstDayCurrentWeek);
		CalendarUtil.truncate(calFirstDayCurrentWeekMidnight, false);
		// Get last second of last day of this week
		GregorianCalendar calLastDayOfThisWeek = (GregorianCalendar) (calFirstDayCurrentWeekMidnight.clone());
		// Seven days after the week's first midnight, minus one second, is the last second of its
		// seventh day.
		calLastDayOfThisWeek.add(Calendar.DATE, 7);
		calLastDayOfThisWeek.add(Calendar.SECOND, -1);
		// Get midnight this month (first day of month)
		GregorianCalendar calThisMonthMidnight = (GregorianCalendar) (calNowMonth.clone());
		CalendarUtil.truncate(calThisMonthMidnight, true);
		GregorianCalendar calLastDayOfThisMonth = (GregorianCalendar) (calThisMonthMidnight.clone());
		// Get last second of last day of this month
		calLastDayOfThisMonth.add(GregorianCalendar.MONTH, 1);
		// Adding a month to the first midnight and stepping back a second lands on 23:59:59 of the
		// month's last day, whether it has 28, 30 or 31 days.
		calLastDayOfThisMonth.add(GregorianCalendar.SECOND, -1);
		// Get midnight this quarter (beginning of 3-month period)
		int nQuarter = CalendarUtil.getQuarter(calNowQuarter.get(Calendar.MONTH));
		GregorianCalendar calThisQuarterMidnight = (GregorianCalendar) (calNowQuarter.clone());
		// Calendar months are zero-based, so quarter q starts at month index 3q - 3: q = 2 gives
		// index 3, the fourth month.
		calThisQuarterMidnight.set(Calendar.MONTH, nQuarter * 3 - 3);
		CalendarUtil.truncate(calThisQuarterMidnight, true);
		// Get last second of last day of this quarter
		GregorianCalendar calLastDayOfThisQuarter = (GregorianCalendar) (calThisQuarterMidnight.clone());
		calLastDayOfThisQuarter.add(Calendar.MONTH, 3);
		calLastDayOfThisQuarter.add(Calendar.SECOND, -1);
		// Start of a one-year span
		GregorianCalendar calThisYearMidnight = (GregorianCalendar) (calNowYear.clone());
		CalendarUtil.truncate(calThisYearMidnight, true);
		// The month is forced to the first one after truncation, so the span runs from the year's
		// first midnight to one second before the next year's.
		calThisYearMidnight.set(Calendar.MONTH, Calendar.JANUARY);
		// Last second of the one-year span
		GregorianCalendar calLastDayOfThisYear = (GregorianCalendar) (calThisYearMidnight.clone());
		calLastDayOfThisYear.add(Calendar.YEAR, 1);
		calLastDayOfThisYear.add(Calendar.SECOND, -1);
		// Stays null unless a branch below fills it, in which case updateFilter applies the
		// default filter.
		LinkedList<FilterRange> ranges = null;

		if (dateChoice.equals(labelAnyDate)) {
			ranges = null;
		}
		else if (dateChoice.equals(labelCustomRange)) {
			// Prompt the user for a range
			DateInput.show(AppContext.mainFrame);
			// A result of 1 means the dialog returned a range; any other result restores the combo
			// to the last completed choice and returns without touching the filter.
			if (1 == DateInput.getResult()) {
				ranges = FilterRange.forRange(DateInput.getFrom(), DateInput.getTo());
			}
			else {
				// Cancel chosen, so escape. Reset date combo to original value.
				dateCombo.setSelectedIndex(lastDateIndex);
				return;
			}
		}
		else if (dateChoice.equals(labelToday)) {
			// Period choices pair the same bounds with different calls: with a base time,
			// forPeriod takes true for the current period; without one, forOperator takes 2.
			if (baseTimeProvided)
				ranges = FilterRange.forPeriod(calTodayMidnight.getTime(), calNowDay.getTime(), true);
			else
				ranges = FilterRange.forOperator(2, calTodayMidnight.getTime(),
						calNowDay.getTime());
		}
		else if (dateChoice.equals(labelThisWeek))
			if (baseTimeProvided)
				ranges = FilterRange.forPeriod(calFirstDayCurrentWeekMidnight.getTime(), calLastDayOfThisWeek.getTime(),
						true);
			else
				ranges = FilterRange.forOperator(2, calFirstDayCurrentWeekMidnight
						.getTime(), calLastDayOfThisWeek.getTime());
		else if (dateChoice.equals(labelThisMonth))
			if (baseTimeProvided)
				ranges = FilterRange.forPeriod(calThisMonthMidnight.getTime(), calLastDayOfThisMonth.getTime(), true);
			else
				ranges = FilterRange.forOperator(2, calThisMonthMidnight.getTime(),
						calLastDayOfThisMonth.getTime());
		else if (dateChoice.equals(labelThisQuarter))
			if (baseTimeProvided)
				ranges = FilterRange.forPeriod(calThisQuarterMidnight.getTime(), calLastDayOfThisQuarter.getTime(), true);
			else
				ranges = FilterRange.forOperator(2, calThisQuarterMidnight.getTime(),
						calLastDayOfThisQuarter.getTime());
		else if (dateChoice.equals(labelThisYear))
			if (baseTimeProvided)
				ranges = FilterRange.forPeriod(calThisYearMidnight.getTime(), calLastDayOfThisYear.getTime(), true);
			else
				ranges = FilterRange.forOperator(2, calThisYearMidnight.getTime(),
						calLastDayOfThisYear.getTime());
		else if (dateChoice.equals(labelYesterday)) {
			// Previous-period choices pass the current period's bounds; the false flag or operator
			// 3 is what separates them from the current-period branches.
			if (baseTimeProvided)
				ranges = FilterRange.forPeriod(calTodayMidnight.getTime(), calNowDay.getTime(), false);
			else
				ranges = FilterRange.forOperator(3, calTodayMidnight.getTime(), calNowDay.getTime());
		}
		else if (dateChoice.equals(labelLastWeek))
			if (baseTimeProvided)
				ranges = FilterRange.forPeriod(calFirstDayCurrentWeekMidnight.getTime(), calLastDayOfThisWeek.getTime(),
						false);
			else
				ranges = FilterRange.forOperator(3, calFirstDayCurrentWeekMidnight.getTime(),
						calLastDayOfThisWeek.getTime());
		else if (dateChoice.equals(labelLastMonth))
			if (baseTimeProvided)
				ranges = FilterRange.forPeriod(calThisMonthMidnight.getTime(), calLastDayOfThisMonth.getTime(), false);
			else
				ranges = FilterRange.forOperator(3, calThisMonthMidnight.getTime(),
						calLastDayOfThisMonth.getTime());
		else if (dateChoice.equals(labelLastQuarter))
			if (baseTimeProvided)
				ranges = FilterRange.forPeriod(calThisQuarterMidnight.getTime(), calLastDayOfThisQuarter.getTime(), false);
			else
				ranges = FilterRange.forOperator(3, calThisQuarterMidnight.getTime(),
						calLastDayOfThisQuarter.getTime());
		else if (dateChoice.equals(labelLastYear))
			if (baseTimeProvided)
				ranges = FilterRange.forPeriod(calThisYearMidnight.getTime(), calLastDayOfThisYear.getTime(), false);
			else
				ranges = FilterRange.forOperator(3, calThisYearMidnight.getTime(),
						calLastDayOfThisYear.getTime());
		else if (dateChoice.equals(labelSpanningDay)) {
			// Spanning choices use spanningPeriod with a base time and spanning without one,
			// always with the current period's bounds.
			if (baseTimeProvided)
				ranges = FilterRange.spanningPeriod(calTodayMidnight.getTime(), calNowDay.getTime());
			else
				ranges = FilterRange.spanning(calTodayMidnight.getTime(), calNowDay.getTime());
		}
		else if (dateChoice.equals(labelSpanningWeek))
			if (baseTimeProvided)
				ranges = FilterRange.spanningPeriod(calFirstDayCurrentWeekMidnight.getTime(), calLastDayOfThisWeek.getTime());
			else
				ranges = FilterRange.spanning(calFirstDayCurrentWeekMidnight.getTime(), calLastDayOfThisWeek.getTime());
		else if (dateChoice.equals(labelSpanningMonth))
			if (baseTimeProvided)
				ranges = FilterRange.spanningPeriod(calThisMonthMidnight.getTime(), calLastDayOfThisMonth.getTime());
			else
				ranges = FilterRange.spanning(calThisMonthMidnight.getTime(), calLastDayOfThisMonth.getTime());
		else if (dateChoice.equals(labelSpanningQuarter))
			if (baseTimeProvided)
				ranges = FilterRange.spanningPeriod(calThisQuarterMidnight.getTime(), calLastDayOfThisQuarter.getTime());
			else
				ranges = FilterRange.spanning(calThisQuarterMidnight.getTime(), calLastDayOfThisQuarter.getTime());
		else if (dateChoice.equals(labelSpanningYear))
			if (baseTimeProvided)
				ranges = FilterRange.spanningPeriod(calThisYearMidnight.getTime(), calLastDayOfThisYear.getTime());
			else
				ranges = FilterRange.spanning(calThisYearMidnight.getTime(), calLastDayOfThisYear.getTime());
		else if (dateChoice.equals(labelPickDate)) {
			// Cancelling returns before lastDateIndex or the filter changes; confirming with no
			// date leaves ranges null, so the default filter applies.
			DateDialog.show(null, "");
			if (DateDialog.result == 1) {
				Date calDate = DateDialog.getDate();
				if (calDate != null) {
					ranges = FilterRange.forDate(calDate);
				}
			}
			else
				return;
		}
		else if (dateChoice.equals(labelSingleDay)) {
			// Unlike the custom range, a cancelled prompt here does not return, so ranges stays
			// null and the default filter is applied.
			DateInput.show(AppContext.mainFrame);
			if (1 == DateInput.getResult()) {
				ranges = FilterRange.forDays(DateInput.getFrom(), DateInput.getTo());

			}
		}
		else if (dateChoice.equals(labelToDate))
			ranges = FilterRange.toDate();
		else if (dateChoice.equals(labelWeekdays))
			ranges = FilterRange.weekdays();
		else if (dateChoice.equals(labelWeekends))
			ranges = FilterRange.weekends();
		else if (dateChoice.equals(labelMornings))
			ranges = FilterRange.mornings();
		else if (dateChoice.equals(labelEvenings))
			ranges = FilterRange.evenings();
		else if (dateChoice.equals(labelOther))
			ranges = FilterRange.other();
		// Recorded only once a choice completes, so a later cancelled prompt can restore it.
		lastDateIndex = dateCombo.getSelectedIndex();
		updateFilter(FilterField.DATE, ranges);
	}

	/** Return date combo to caller. */
	public JComboBox getDateCombo() {
		return dateCombo;
	}

	public JComboBox getLevelCombo() {
		return levelCombo;
	}

	public JComboBox getResourceCombo() {
		return resourceCombo;
	}

	public JComboBox getStatusCombo() {
		return statusCombo;
	}

	public JComboBox getTypeCombo() {
		return typeCombo;
	}

	/**
	 * Reports the flag given to the constructor rather than Swing's own visibility state.
	 */
	@Override
	public boolean isVisible() {
		return visible;
	}

	/** Enable all components in the toolbar. */
	@Override
	public void setEnabled(boolean newVal) {
		// Children are switched first, then the toolbar itself, so all combos follow one call.
		for (Component component : getComponents()) {
			component.setEnabled(newVal);
		}
		super.setEnabled(newVal);
	}

	/**
	 * Reset filter combos.
	 */
	public void resetFilters() {
		// Reset the filter combos
		getStatusCombo().setSelectedIndex(0);
		getTypeCombo().setSelectedIndex(0);
		getDateCombo().setSelectedIndex(0);
		getLevelCombo().setSelectedIndex(0);
		getResourceCombo().setSelectedIndex(0);
		// Each combo is back at index 0, its default label, before the remembered selection is
		// cleared.
		lastSelection = null;
	}

	public ArrayList<String> getFilterValues() {
		// Returns the live list, so callers' changes affect later updates and states.
		return filterValues;
	}

	/** Parse the filter text into a list of ranges */
	private LinkedList<FilterRange> parseFilter(String filter) {
		// The prefix is the localized labelKeys[0] text plus a space, the same prefix
		// populateOptions adds to computer names; when present it is stripped and the true flag is
		// used.
		String address = Localizer.getString(labelKeys[0]) + " ";
		if (filter.startsWith(address))
			return FilterRange.parse(filter.substring(address.length()), true, AppContext.getConfiguration());
		else
			return FilterRange.parse(filter, false, AppContext.getConfiguration());
	}

	public FilterState getFilterModel() {
		return filterModel;
	}

	public void setFilterModel(FilterState filterState) {
		// While locked the incoming state is ignored entirely, including the model reference.
		if (LockState.isLocked())
			return;

		filterModel = filterState;
		// Tell the listeners to stop listening
		updating = true;

		// A state whose text contains the localized labelKeys[1] text loses its name and takes
		// this bar's value list.
		if (filterModel.getText().contains(Localizer.getString(labelKeys[1]))) {
			filterModel.setName("");
			filterModel.setValues(filterValues);
		}

		// Set all the filter boxes
		if (filterState.isDefault()) {
			// Reset all the combos
			getStatusCombo().setSelectedIndex(0);
			getTypeCombo().setSelectedIndex(0);
			getDateCombo().setSelectedIndex(0);
			getLevelCombo().setSelectedIndex(0);
			getResourceCombo().setSelectedIndex(0);
		}
		else {
			// This local list shadows the field, so the combos follow the given state; a
			// non-editable JComboBox keeps its selection when the value is not one of its items.
			ArrayList<String> filterValues = filterState.getValues();
			getStatusCombo().setSelectedItem(filterValues.get(FilterField.STATUS.ordinal()));
			getTypeCombo().setSelectedItem(filterValues.get(FilterField.TYPE.ordinal()));
			getDateCombo().setSelectedItem(filterValues.get(FilterField.DATE.ordinal()));
			getLevelCombo().setSelectedItem(filterValues.get(FilterField.LEVEL.ordinal()));
			// Resource
			getResourceCombo().setSelectedItem(filterValues.get(FilterField.RESOURCE.ordinal()));
		}
		// Allow everyone to start listening again
		updating = false;
	}

	public void saveFilterValues() {
		// Resets every field slot to the formatted IS_ANY_VALUE default; the combos keep their
		// current selections.
		Configuration s = AppContext.getConfiguration();
		filterValues.set(FilterField.STATUS.ordinal(), s.formatRanges(defaultFilters));
		filterValues.set(FilterField.TYPE.ordinal(), s.formatRanges(defaultFilters));
		filterValues.set(FilterField.DATE.ordinal(), s.formatRanges(defaultFilters));
		filterValues.set(FilterField.LEVEL.ordinal(), s.formatRanges(defaultFilters));
		filterValues.set(FilterField.RESOURCE.ordinal(), s.formatRanges(defaultFilters));
	}

	public void populateOptions(int levels) {
		// Add the level options
		JComboBox cboLevel = getLevelCombo();
		// Rebuilt from scratch as two fixed labels, then the numbers 1 through levels: levels = 3
		// gives five items, and zero or less gives only the two labels.
		cboLevel.removeAllItems();
		cboLevel.addItem(labelAny);
		cboLevel.addItem(labelNoLevel);
		for (int i = 1; i <= levels; i++) {
			cboLevel.addItem(String.valueOf(i));
		}

		LinkedList<ResourceItem> sources = null;
		// OutOfMemoryError is rethrown; any other failure logs labelKeys[4] and returns with the
		// level combo already rebuilt and the resource combo untouched.
		try {
			sources = AppContext.getConfiguration().getResources();
		} catch (OutOfMemoryError e) {
			throw e;
		} catch (Exception e) {
			Log.error(labelKeys[4]);
			return;
		}

		// Collect the non-empty resource names, sorted
		LinkedList<String> l = new LinkedList<String>();
		for (ResourceItem resource : sources) {
			String name = resource.getName();
			// Null and empty names are skipped; duplicates are kept.
			if (name != null && name.length() > 0)
				l.add(name);
		}
		// Natural String order is case-sensitive, so names with uppercase initials sort before
		// lowercase ones.
		Collections.sort(l);
		// Now attach resources to list
		JComboBox cboResource = getResourceCombo();
		// The resource combo starts with the all-resources label, then the sorted names, then the
		// computer names in the order configuration returns them.
		cboResource.removeAllItems();
		cboResource.addItem(labelAllResources);
		for (String name: l) {
			cboResource.addItem(name);
		}

		// Then the prefixed names
		String computerPrefix = Localizer.getString(labelKeys[0]) + " ";
		// Each computer name gets the same prefix that parseFilter strips before parsing with the
		// true flag.
		for (String hostname: AppContext.getConfiguration().getComputerNames()) {
			cboResource.addItem(computerPrefix + hostname);
		}
	}

	/** First step of decoding an encoded key: single characters get their own mask. */
	private static char[] toMaskedChars(String s) {
		// A one-character input is XORed with 0x52 here and again with the first cyclic key in
		// unmask; longer inputs pass through unchanged.
		char[] chars = s.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= 0x52;
		}
		return chars;
	}

	/** Second step of decoding an encoded key: cyclic XOR mask. */
	private static String unmask(char[] chars) {
		// Each character is XORed with a key picked by its index modulo 5, so index 7 uses the key
		// for remainder 2; applying the same XOR twice restores the input.
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 107;
					break;
				case 1:
					key = 71;
					break;
				case 2:
					key = 31;
					break;
				case 3:
					key = 10;
					break;
				default:
					key = 82;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		// intern returns the pooled instance, so equal decoded strings share one object.
		return new String(chars).intern();
	}
}
