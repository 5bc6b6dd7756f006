/*
 * Drives the table view's filtering: the header menu's Search dialog, the quick-filter buttons,
 * the toolbar level combo, the filter menu, and the date rules of FilterRange and CalendarUtil.
 * Before each test a fresh three-item project is opened. In it, two names contain Alpha, two items
 * are Open, two belong to Ann and the levels are 1, 2 and 2, so each filter has a known row count.
 * The date tests build ReportTarget values that carry only a date field. They then check that a
 * set of ranges keeps the days listed as inside and drops those listed as outside.
 */
package com.brabeza.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.LinkedList;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Test;

import com.brabeza.Configuration;
import com.brabeza.FilterRange;
import com.brabeza.ReportTarget;

public class TableTest {
	@Before
	public void open() throws Exception {
		TestSupport.open(TestSupport.project("1\tAlpha one\t2024-05-13\tOpen\tBug\t1\tAnn\tpc1",
				"2\tAlpha two\t2024-05-15\tDone\tTask\t2\tBob\tpc2", "3\tBeta\t2024-06-01\tOpen\tTask\t2\tAnn\tpc1"));
	}

	/** Runs the header menu's Search entry for the column and answers its dialog: the text, then OK. */
	private static void search(int column, String text) throws Exception {
		// The header popup's first component is a submenu whose items are indexed by column,
		// matching the ReportTarget column constants.
		JPopupMenu header = AppContext.tableView.table.getTableHeader().getComponentPopupMenu();
		JMenuItem entry = ((JMenu) header.getComponent(0)).getItem(column);
		// The entry opens a modal dialog, so it is clicked from invokeLater, and the latch tells
		// the test thread when that click, and with it the dialog, has returned.
		CountDownLatch done = new CountDownLatch(1);
		SwingUtilities.invokeLater(() -> {
			entry.doClick();
			done.countDown();
		});
		JDialog dialog = null;
		// Polls every 50 ms, for roughly five seconds at most, for a showing SearchDialog window.
		for (int i = 0; i < 100 && dialog == null; i++, Thread.sleep(50))
			for (Window w : Window.getWindows())
				if (w instanceof SearchDialog && w.isShowing())
					dialog = (JDialog) w;
		assertNotNull("no search dialog", dialog);
		JDialog shown = dialog;
		TestSupport.edt(() -> {
			((JComboBox<?>) ((Container) shown.getContentPane().getComponent(0)).getComponent(0)).getEditor().setItem(text);
			// The default button stands for OK and closes the modal dialog, which lets the click
			// started above return.
			shown.getRootPane().getDefaultButton().doClick();
		});
		// Waits for that click to return, so the filter is applied before any row count is read.
		assertTrue(done.await(5, TimeUnit.SECONDS));
	}

	private static int rows() {
		return AppContext.tableView.table.getRowCount();
	}

	@Test
	public void searchNarrows() throws Exception {
		// Alpha leaves two rows and Done among those leaves one, so searches on different columns
		// combine; a name with no match leaves none.
		search(ReportTarget.NAME, "Alpha");
		assertEquals(2, rows());
		search(ReportTarget.STATUS, "Done");
		assertEquals(1, rows());
		search(ReportTarget.NAME, "zzz");
		assertEquals(0, rows());
	}

	@Test
	public void resetTableShowsAll() throws Exception {
		search(ReportTarget.NAME, "Beta");
		// The row counts are read on the event dispatch thread, in the same task as the reset.
		TestSupport.edt(() -> {
			assertEquals(1, rows());
			new ResetViewAction(TestSupport.window(), "", null).actionPerformed(null);
			assertEquals(3, rows());
		});
	}

	@Test
	public void quickFilterAndToolbarLevel() {
		TestSupport.edt(() -> {
			// Picking the Resource column makes the quick-filter buttons show that column's
			// values.
			AppContext.filterPanel.selector.setSelectedIndex(ReportTarget.RESOURCE);
			((JButton) AppContext.filterPanel.buttons.getComponent(0)).doClick(); // Ann
			assertEquals(2, rows());
			// Clears the quick filter so that the level filter starts from all three rows, of
			// which level 1 matches only the first.
			AppContext.tableView.showAll();
			AppContext.toolbar.getLevelCombo().setSelectedItem("1");
			assertEquals(1, rows());
			((JMenuItem) AppContext.toolbar.filterMenu.getComponent(0)).doClick(); // Reset
			assertEquals(3, rows());
		});
	}

	/**
	 * A day counts as kept only if every range matches it. Days in in must be kept and days in out
	 * dropped, and membership is tested with contains on in.
	 */
	private static void keeps(LinkedList<FilterRange> ranges, String in, String out) {
		for (String day : (in + " " + out).split(" ")) {
			boolean kept = true;
			for (FilterRange range : ranges)
				kept &= range.matches(new ReportTarget(1, "", new String[] {"1", "", day}));
			assertEquals(day, in.contains(day), kept);
		}
	}

	/**
	 * Midnight of the given day shifted by s seconds, with months counted from 0, so s of -1 gives
	 * the last second of the day before.
	 */
	private static GregorianCalendar at(int y, int m, int d, int s) {
		GregorianCalendar c = new GregorianCalendar(y, m, d);
		c.add(Calendar.SECOND, s);
		return c;
	}

	@Test
	public void dateRules() {
		// 52200 seconds is 14 hours 30 minutes, so the time of day is mid-afternoon and truncation
		// has something to drop.
		GregorianCalendar now = at(2024, Calendar.MAY, 15, 52200), c = (GregorianCalendar) now.clone();
		// With false, truncate drops the time to the start of the day; with true, it goes back
		// further to the first of the month.
		CalendarUtil.truncate(c, false);
		assertEquals(at(2024, Calendar.MAY, 15, 0), c);
		CalendarUtil.truncate(c, true);
		assertEquals(at(2024, Calendar.MAY, 1, 0), c);
		// Calendar months run from 0, so March (2) is quarter 1, April (3) is quarter 2 and
		// December (11) is quarter 4.
		assertEquals(1, CalendarUtil.getQuarter(Calendar.MARCH));
		assertEquals(2, CalendarUtil.getQuarter(Calendar.APRIL));
		assertEquals(4, CalendarUtil.getQuarter(Calendar.DECEMBER));
		// day, and the day before
		keeps(FilterRange.forPeriod(at(2024, 4, 15, 0).getTime(), at(2024, 4, 16, -1).getTime(), true), "2024-05-15", "2024-05-14 2024-05-16");
		// As the expected days show, operator 3 keeps the day before the given range instead of
		// the range itself.
		keeps(FilterRange.forOperator(3, at(2024, 4, 15, 0).getTime(), at(2024, 4, 16, -1).getTime()), "2024-05-14", "2024-05-13 2024-05-15");
		// week from the locale's first day, and the week before
		Locale saved = Locale.getDefault();
		// The default locale decides the configured first weekday: Monday for the UK and Sunday
		// for the US.
		Locale.setDefault(Locale.UK);
		assertEquals(Calendar.MONDAY, new Configuration(new ArrayList<ReportTarget>()).getFirstDayOfWeek());
		Locale.setDefault(Locale.US);
		assertEquals(Calendar.SUNDAY, new Configuration(new ArrayList<ReportTarget>()).getFirstDayOfWeek());
		Locale.setDefault(saved);
		// A seven-day range starting on a Sunday keeps that week; with false, forPeriod keeps the
		// preceding week instead, and spanning keeps both weeks.
		keeps(FilterRange.forPeriod(at(2024, 4, 12, 0).getTime(), at(2024, 4, 19, -1).getTime(), true), "2024-05-12 2024-05-18", "2024-05-11 2024-05-19");
		keeps(FilterRange.forPeriod(at(2024, 4, 12, 0).getTime(), at(2024, 4, 19, -1).getTime(), false), "2024-05-05 2024-05-11", "2024-05-04 2024-05-12");
		keeps(FilterRange.spanning(at(2024, 4, 12, 0).getTime(), at(2024, 4, 19, -1).getTime()), "2024-05-05 2024-05-18", "2024-05-04 2024-05-19");
		// month, quarter, year
		keeps(FilterRange.forOperator(2, at(2024, 4, 1, 0).getTime(), at(2024, 5, 1, -1).getTime()), "2024-05-01 2024-05-31", "2024-04-30 2024-06-01");
		keeps(FilterRange.forOperator(2, at(2024, 3, 1, 0).getTime(), at(2024, 6, 1, -1).getTime()), "2024-04-01 2024-06-30", "2024-03-31 2024-07-01");
		keeps(FilterRange.forOperator(2, at(2024, 0, 1, 0).getTime(), at(2025, 0, 1, -1).getTime()), "2024-01-01 2024-12-31", "2023-12-31 2025-01-01");
		// Weekdays keeps a Friday and drops the weekend after it; weekends does the reverse and
		// also drops the unparsable x.
		keeps(FilterRange.weekdays(), "2024-05-17", "2024-05-18 2024-05-19");
		keeps(FilterRange.weekends(), "2024-05-18 2024-05-19", "2024-05-17 x");
	}
}
