/*
 * Checks the chart's recorded draw commands, the per-file timeline saved beside the project in a
 * .shadow file, and the clipped and outlined drawing of strings. Bars are counted as the
 * RectCommand entries in the current command list, one per visible item, so narrowing the timeline
 * shows up as fewer bars. A reopen is simulated by opening a different project and then the
 * original again.
 */
package com.brabeza.ui;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

public class ChartTest {
	/**
	 * Three items a month apart that give only Id, Name and Date; the other header columns are
	 * left out.
	 */
	static final String[] ITEMS = {"1\tAlpha\t2024-01-01", "2\tBeta\t2024-02-01", "3\tGamma\t2024-03-01"};

	/**
	 * Counts only RectCommand entries, ignoring any other commands such as text or colour changes.
	 */
	static int bars() {
		int n = 0;
		for (DrawCommand c : AppContext.getCurrent().commands) if (c instanceof RectCommand) n++;
		return n;
	}

	static Flags showTimeline() {
		return TestSupport.window().menus.timeline;
	}

	/**
	 * Opens an unrelated three-item project and then f again, so that f is loaded after another
	 * document was current.
	 */
	static void openElsewhereAndBack(File f) throws Exception {
		TestSupport.open(TestSupport.project(ITEMS));
		TestSupport.open(f);
	}

	@Test
	public void openingRecordsAndPaintsOneBarPerItem() throws Exception {
		TestSupport.window();
		TestSupport.open(TestSupport.project(ITEMS));
		assertEquals(3, bars());
		// Paints the recorded commands into a 600 by 100 image and samples one pixel just right of
		// the left margin at y 12, which the first bar is expected to cover in ViewPanel.BAR.
		BufferedImage img = new BufferedImage(600, 100, BufferedImage.TYPE_INT_RGB);
		AppContext.getCurrent().commands.paint(img.createGraphics());
		assertEquals(ViewPanel.BAR.getRGB(), img.getRGB(ViewPanel.LEFT + 1, 12));
	}

	@Test
	public void savedTimelineComesBackOnReopen() throws Exception {
		TestSupport.window();
		File f = TestSupport.project(ITEMS);
		TestSupport.open(f);
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		// A one-month range that contains only the second item's date, so one bar remains.
		final Date s = df.parse("2024-01-15"), e = df.parse("2024-02-15");
		TestSupport.edt(() -> TimelineHub.getInstance().setTimeline(s, e, true));
		assertEquals(1, bars());
		// Setting the timeline has already written the shadow file next to the project.
		assertTrue(new File(f.getPath() + ".shadow").isFile());
		openElsewhereAndBack(f);
		assertEquals(1, bars());
		assertEquals(s, TimelineHub.getTimelineData(false).getStart());
		assertEquals(e, TimelineHub.getTimelineData(false).getEnd());
	}

	@Test
	public void showTimelineSurvivesReopen() throws Exception {
		TestSupport.window();
		File f = TestSupport.project(ITEMS);
		TestSupport.open(f);
		final Date s = new SimpleDateFormat("yyyy-MM-dd").parse("2024-02-01");
		// A zero-length range on the second item's day leaves one bar, and clicking the
		// show-timeline toggle then brings back all three.
		TestSupport.edt(() -> TimelineHub.getInstance().setTimeline(s, s, true));
		assertEquals(1, bars());
		TestSupport.edt(() -> showTimeline().doClick());
		assertEquals(3, bars());
		openElsewhereAndBack(f);
		// After reopening, the toggle reads as unselected yet all three bars are drawn, so the
		// test pins down exactly that combination.
		assertFalse(showTimeline().isSelected());
		assertEquals(3, bars());
	}

	@Test
	public void failedTimelineSaveIsReported() throws Exception {
		File f = TestSupport.project(ITEMS);
		TestSupport.open(f);
		File shadow = new File(f.getPath() + ".shadow");
		// Removes any shadow file written on open, so that mkdir can take the same name.
		Files.deleteIfExists(shadow.toPath());
		assertTrue(shadow.mkdir()); // the shadow file cannot be written
		final Date s = new SimpleDateFormat("yyyy-MM-dd").parse("2024-02-01");
		TestSupport.edt(() -> {
			TestSupport.window().statusLine.setText(" ");
			TimelineHub.getInstance().setTimeline(s, s, true);
		});
		// The failure message must name the shadow file.
		assertTrue(TestSupport.window().statusLine.getText().contains(shadow.getName()));
	}

	@Test
	public void clippedAndOutlinedStringsStayInsideTheirBounds() {
		BufferedImage img = new BufferedImage(300, 60, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = img.createGraphics();
		Font font = new Font(Font.SANS_SERIF, Font.BOLD, 40);
		// The clip box is 30 pixels square at 10,10, so most of the four W's must be cut away.
		Rectangle clip = new Rectangle(10, 10, 30, 30);
		// Bounds of the same glyphs' outline at 200,45 in the same font and render context, grown
		// by a pixel as slack for edge pixels.
		Rectangle outline = font.createGlyphVector(g.getFontRenderContext(), "WW").getOutline(200, 45).getBounds();
		outline.grow(1, 1);
		DrawCommandList list = new DrawCommandList();
		list.addFont(false, font);
		list.addColor(false, Color.BLACK);
		list.addStringClipped(false, "WWWW", 0, 45, clip);
		list.addStringOutline(false, "WW", 200, 45);
		list.paint(g);
		// Painting must leave no clip set on the graphics afterwards.
		assertNull(g.getClip());
		int inClip = 0, inOutline = 0;
		for (int x = 0; x < 300; x++)
			for (int y = 0; y < 60; y++) {
				// An ARGB image starts fully transparent, so any nonzero pixel was painted.
				if (img.getRGB(x, y) == 0) continue;
				// Columns left of 180 belong to the clipped string and the rest to the outlined
				// one.
				Rectangle r = x < 180 ? clip : outline;
				assertTrue(x + "," + y, r.contains(x, y));
				if (r == clip) inClip++; else inOutline++;
			}
		// Both strings must have painted something, or the bounds checks above would pass on an
		// empty image.
		assertTrue(inClip > 0 && inOutline > 0);
	}
}
