/*
 * Builds the main window's menu bar with File, View, Item and Print menus. Each entry is either an
 * anonymous action calling into AppContext, ViewPanel, DateDialog or TimelineHub, or an action
 * object given this bar or the window. The bar also keeps the Open Recent list, asks for new
 * timeline bounds and prints the current chart as one page. Item and print actions work on
 * whatever AppContext reports as current at the moment they run.
 */
package com.brabeza.ui;

import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.JMenu;
import javax.swing.JMenuBar;

import com.brabeza.ReportTarget;

/**
 * The menu bar of the main window, owner of its actions.
 */
class ActionOwner extends JMenuBar {
	/**
	 * The main window; several actions are given it instead of the bar.
	 */
	final AppContext owner;
	/**
	 * Starts with a "(none)" entry; addRecent rebuilds it from recentPaths.
	 */
	final JMenu recent = new JMenu("Open Recent");
	/**
	 * AppContext.openProject sets this toggle from the saved timeline state.
	 */
	final Flags timeline = new Flags("Show Timeline");
	/**
	 * Most recent path first, and each path appears once.
	 */
	private final ArrayList<String> recentPaths = new ArrayList<String>();

	ActionOwner(final AppContext owner) {
		this.owner = owner;
		JMenu file = add(new JMenu("File"));
		file.add(new AbstractAction("Open...") {
			public void actionPerformed(ActionEvent e) {
				new FileOpenAction(owner).run();
			}
		});
		file.add(recent);
		// Placeholder entry, dropped the first time addRecent clears the menu.
		recent.add(new NoOpAction(this, "(none)", null));
		file.add(new CommandAction("Reload"));
		file.add(new SaveAction(this, "Save As...", null));
		file.add(new CloseAction(owner, "Close", null));
		// The menu item returned by add gets its label here.
		file.add(new SendReportAction(this)).setText("Send Report");
		file.add(new AppAction(owner, "Exit", null));

		JMenu view = add(new JMenu("View"));
		view.add(new RefreshAction(this, "Refresh", null, owner));
		view.add(new ResetAction(owner, "Reset", null));
		view.add(new ResetViewAction(owner, "Reset Table", null));
		view.add(timeline);
		view.add(new AbstractAction("Timeline Start...") {
			public void actionPerformed(ActionEvent e) {
				askTimeline(true);
			}
		});
		view.add(new AbstractAction("Timeline End...") {
			public void actionPerformed(ActionEvent e) {
				askTimeline(false);
			}
		});

		JMenu item = add(new JMenu("Item"));
		item.add(new AbstractAction("Annotate...") {
			public void actionPerformed(ActionEvent e) {
				// focusedItem is called twice and both calls read the selector's focused item.
				// Only the first call can post the status message when nothing is focused.
				if (focusedItem() != null)
					ViewPanel.annotate(focusedItem());
			}
		});
		item.add(new AbstractAction("Transaction...") {
			public void actionPerformed(ActionEvent e) {
				if (focusedItem() != null)
					owner.showTransaction(focusedItem());
			}
		});

		JMenu print = add(new JMenu("Print"));
		print.add(new PrintOptionsAction(this, "Print Options..."));
		print.add(new AbstractAction("Page Setup...") {
			public void actionPerformed(ActionEvent e) {
				new PageSetupDialog().show(owner);
			}
		});
		print.add(new AbstractAction("Print...") {
			public void actionPerformed(ActionEvent e) {
				print();
			}
		});
	}

	/** Puts the path first in Open Recent. */
	void addRecent(String path) {
		// Removing the path first keeps each path once and moves a reopened one to the top: [a, b,
		// c] plus b gives [b, a, c].
		recentPaths.remove(path);
		recentPaths.add(0, path);
		// The menu is rebuilt from scratch, which also drops the "(none)" placeholder.
		recent.removeAll();
		for (String p : recentPaths)
			recent.add(new OpenRecentAction(this, p, null, p));
	}

	private static ReportTarget focusedItem() {
		// Tells the user through the status line, then still returns null so the caller skips its
		// action.
		if (AppContext.currentItem() == null)
			Log.status("No item selected");
		return AppContext.currentItem();
	}

	private static void askTimeline(boolean start) {
		ViewPanel chart = AppContext.getCurrent();
		// The dialog opens on the chart's current bound for the chosen end.
		DateDialog.show(start ? chart.getStart() : chart.getEnd(), start ? "Timeline start" : "Timeline end");
		Date date = DateDialog.getDate();
		// Only result 1 with a date moves the timeline; the other bound is taken unchanged from
		// the chart.
		if (DateDialog.result == 1 && date != null)
			TimelineHub.getInstance().setTimeline(start ? date : chart.getStart(), start ? chart.getEnd() : date, true);
	}

	/** Prints the chart. */
	static void print() {
		// Uses the default job settings; no print dialog is shown before job.print.
		PrinterJob job = PrinterJob.getPrinterJob();
		job.setPrintable(new Printable() {
			public int print(Graphics g, PageFormat format, int page) {
				// Everything goes on a single page; a request for page 1 or later ends the job.
				if (page > 0)
					return NO_SUCH_PAGE;
				// Moves the origin into the printable area, so the margins do not clip the canvas.
				g.translate((int) format.getImageableX(), (int) format.getImageableY());
				// Prints the canvas of AppContext.getCurrent, the first view, whichever tab is
				// selected.
				AppContext.getCurrent().getCanvas().printAll(g);
				return PAGE_EXISTS;
			}
		});
		try {
			job.print();
		} catch (PrinterException e) {
			// Printer failures are only logged.
			Log.error(e.getMessage());
		}
	}
}
