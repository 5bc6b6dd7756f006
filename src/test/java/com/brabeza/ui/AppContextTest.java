/*
 * Exercises the main window through the single shared window from TestSupport: its menus, tabs,
 * toolbar and status line, then opening, reloading, resetting and closing a project. Each test
 * writes a throwaway tab-separated project with TestSupport.project and opens it with
 * TestSupport.open. That call runs on the event dispatch thread, so the table and document are in
 * place when it returns. All tests share one window and static AppContext state, so each one
 * asserts against what it just opened rather than against a clean start.
 */
package com.brabeza.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.junit.Test;

public class AppContextTest {

	/**
	 * Lists, for each item of the given top-level menu, the class of its action, or the item's own
	 * class when it has none, so a test can check which kinds of entries a menu holds without
	 * relying on labels.
	 */
	private static List<Object> actionsOf(int menu) {
		List<Object> found = new ArrayList<Object>();
		JMenu m = TestSupport.window().menus.getMenu(menu);
		for (int i = 0; i < m.getItemCount(); i++) {
			JMenuItem item = m.getItem(i);
			found.add(item.getAction() != null ? item.getAction().getClass() : item.getClass());
		}
		return found;
	}

	@Test
	public void windowHoldsMenusTabsToolbarAndStatusLine() {
		AppContext ac = TestSupport.window();
		// Four top-level menus are expected, though only indexes 0, 1 and 3 are inspected below.
		assertEquals(4, ac.menus.getMenuCount());
		// containsAll rather than equals, so extra entries or a different order do not fail the
		// check.
		assertTrue(actionsOf(0).containsAll(List.of(CommandAction.class, SaveAction.class, CloseAction.class,
				SendReportAction.class, AppAction.class)));
		assertTrue(actionsOf(1).containsAll(List.of(RefreshAction.class, ResetAction.class, ResetViewAction.class, Flags.class)));
		assertTrue(actionsOf(3).contains(PrintOptionsAction.class));
		// Relies on Print being the third entry of menu 3; the text check below catches the index
		// drifting.
		JMenuItem print = ac.menus.getMenu(3).getItem(2);
		assertEquals("Print...", print.getText());
		// Blanking the status line first makes sure the expected message comes from this click and
		// not from an earlier test.
		ac.statusLine.setText(" ");
		print.doClick(); // no printer here: the print service's error goes to the status line
		assertEquals("No print service found.", ac.statusLine.getText());
		assertEquals(4, ac.tabs.getTabCount());
		// toolbar is a static field read through the class, while statusLine belongs to the
		// instance.
		assertSame(AppContext.toolbar.getParent(), ac.getContentPane());
		assertSame(ac.statusLine.getParent(), ac.getContentPane());
	}

	@Test
	public void openFillsTableAndRecentAndMissingFileOpensNothing() throws Exception {
		// Each item line has eight fields, matching the header that TestSupport.project writes.
		File file = TestSupport.project("1\tA\t2026-01-05\topen\ttask\t1\tAnna\tws1", "2\tB\t2026-02-05\tdone\ttask\t2\tBen\tws2");
		Project p = TestSupport.open(file);
		assertEquals(2, AppContext.tableView.table.getRowCount());
		// Opening puts the file at the top of the recent menu, and its action keeps the path.
		Action recent = TestSupport.window().menus.recent.getItem(0).getAction();
		assertTrue(recent instanceof OpenRecentAction && ((OpenRecentAction) recent).path.equals(file.getPath()));

		// A missing file leaves the previous document current and reports the failure on the
		// status line.
		TestSupport.open(new File(file.getParent(), "missing.tsv"));
		assertSame(p, AppContext.getDocument());
		assertTrue(TestSupport.window().statusLine.getText().startsWith("Cannot open"));
		// A zero-byte file, which lacks even the header line, also leaves the previous document in
		// place.
		File empty = new File(file.getParent(), "empty.tsv");
		Files.write(empty.toPath(), new byte[0]);
		TestSupport.open(empty);
		assertSame(p, AppContext.getDocument());
	}

	@Test
	public void reloadPicksUpChangedFile() throws Exception {
		File file = TestSupport.project("1\tA\t2026-01-05\topen\ttask\t1\tAnna\tws1");
		TestSupport.open(file);
		// Appends a second item line while keeping the existing text, so the reload has a new row
		// to find.
		Files.write(file.toPath(), (new String(Files.readAllBytes(file.toPath()), "UTF-8")
				+ "2\tB\t2026-02-05\tdone\ttask\t2\tBen\tws2\n").getBytes("UTF-8"));
		new CommandAction("Reload").actionPerformed(null);
		// The reload completes asynchronously, so this polls every 50 ms, up to 100 times (about
		// five seconds), and the assert after it still fails on a timeout.
		for (int i = 0; i < 100 && AppContext.tableView.table.getRowCount() < 2; i++)
			Thread.sleep(50);
		assertEquals(2, AppContext.tableView.table.getRowCount());
	}

	@Test
	public void closeEmptiesViewsAndResetRestoresRange() throws Exception {
		final Project p = TestSupport.open(TestSupport.project("1\tA\t2026-01-05\topen\ttask\t1\tAnna\tws1",
				"2\tB\t2026-03-05\tdone\ttask\t2\tBen\tws2"));
		// Everything in this block runs on the event dispatch thread; a failed assertion escapes
		// invokeAndWait wrapped and is rethrown by TestSupport.edt, so the test still fails.
		TestSupport.edt(new Runnable() {
			public void run() {
				// Narrows the timeline to the first second after the epoch, so that the reset has
				// a visible effect.
				TimelineHub.getInstance().setTimeline(new Date(0), new Date(1000), true);
				new ResetAction(AppContext.mainWindow, "", null).actionPerformed(null);
				// Reset puts the current range back to the project's own start and end.
				assertEquals(p.getStart(), AppContext.getCurrent().getStart());
				assertEquals(p.getEnd(), AppContext.getCurrent().getEnd());

				// Closing must clear the document, the table rows, the selector items and the
				// current data together.
				new CloseAction(AppContext.mainWindow, "", null).actionPerformed(null);
				assertNull(AppContext.getDocument());
				assertEquals(0, AppContext.tableView.table.getRowCount());
				assertTrue(SelectorPanel.itemsOf(AppContext.selector).isEmpty());
				assertNull(AppContext.getCurrent().getData());
			}
		});
	}
}
