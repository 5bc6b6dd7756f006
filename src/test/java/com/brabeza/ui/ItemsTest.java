/*
 * Covers selecting items through the selector's toggle buttons, keeping that selection in the
 * .shadow file, and the problems Transaction.validate reports. Clicks are synthetic MOUSE_CLICKED
 * events dispatched on the event dispatch thread straight to the button of each item, which is
 * looked up by its id string.
 */
package com.brabeza.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Test;

import com.brabeza.Period;
import com.brabeza.PeriodValue;
import com.brabeza.ReportTarget;

public class ItemsTest {

	private static void click(final String id) {
		TestSupport.edt(new Runnable() {
			public void run() {
				ToggleButton b = SelectorPanel.itemsOf(AppContext.selector).get(id).button;
				// Dispatched directly to the button at 5,5 with one click and no modifiers, so no
				// real mouse or focus is needed.
				b.dispatchEvent(new MouseEvent(b, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false));
			}
		});
	}

	private static List<Integer> selectedIds() {
		List<Integer> ids = new ArrayList<Integer>();
		// Keeps getSelection's order, because the list asserts compare order as well as content.
		for (ReportTarget t : AppContext.getSelection()) ids.add(t.getId());
		return ids;
	}

	@Test
	public void clicksSelectAndUnselectItemsAndTheShadowFileKeepsThem() throws Exception {
		File file = TestSupport.project("1\tA\t2026-01-05", "2\tB\t2026-02-05", "3\tC\t2026-03-05");
		TestSupport.open(file);
		click("1");
		click("3");
		assertEquals(List.of(1, 3), selectedIds());
		// The most recently clicked item becomes the current one.
		assertEquals(3, AppContext.currentItem().getId());
		assertTrue(new File(file.getPath() + ".shadow").exists());

		// Reopening the same file restores both the selection and the buttons' checked state from
		// the shadow file.
		TestSupport.open(file);
		assertEquals(List.of(1, 3), selectedIds());
		assertTrue(SelectorPanel.itemsOf(AppContext.selector).get("3").button.isChecked());

		// A second click on item 1 unselects it, and the reopen below shows that this change is
		// saved too.
		click("1");
		assertEquals(List.of(3), selectedIds());
		assertFalse(SelectorPanel.itemsOf(AppContext.selector).get("1").button.isChecked());
		TestSupport.open(file);
		assertEquals(List.of(3), selectedIds());
	}

	@Test
	public void validateListsWhatIsWrong() {
		ReportTarget t = new ReportTarget(1, "A", new String[] { "1", "A" });
		Transaction ok = new Transaction();
		ok.setStartDate(new Date(1000));
		ok.setEndDate(new Date(2000));
		assertTrue(ok.validate(t).isEmpty());

		// With the start after the end, a negative amount and a negative count, validating against
		// a null target must report four problems.
		Transaction bad = new Transaction();
		bad.setStartDate(new Date(2000));
		bad.setEndDate(new Date(1000));
		bad.setAmount(new PeriodValue(-1, Period.getInstance(1), t));
		bad.setCount(-2);
		assertEquals(4, bad.validate(null).size());

		// Setting only an effective date, with a target given, still yields exactly one problem.
		Transaction empty = new Transaction();
		empty.setEffectiveDate(new Date());
		assertEquals(1, empty.validate(t).size());
	}
}
