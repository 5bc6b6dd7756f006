/*
 * Builds the shared main window lazily and routes all Swing work through edt, which runs a task
 * inline on the event dispatch thread and otherwise waits with invokeAndWait, so callers see
 * finished state. Project files go into new temp directories with a fixed eight-column header.
 * Each file, its shadow file and its directory are marked for deletion on exit.
 */
package com.brabeza.ui;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.SwingUtilities;

/**
 * The one shown window of the test run and small project files for it.
 */
class TestSupport {
	/**
	 * Created on first use and kept for the whole run, so every test shares it.
	 */
	private static AppContext window = null;

	/**
	 * synchronized so that two threads cannot both see null and build two windows; the field is
	 * set inside a task that invokeAndWait completes before returning.
	 */
	static synchronized AppContext window() {
		if (window == null) {
			edt(new Runnable() {
				public void run() {
					window = new AppContext();
					window.setVisible(true);
				}
			});
		}
		return window;
	}

	/** A new project file with the standard header and the given tab-separated item lines. */
	static File project(String... lines) throws Exception {
		// A new directory per call keeps every test.tsv and its shadow apart; deleteOnExit works
		// in reverse registration order, so the files go before their directory, which must be
		// empty to be deleted.
		File dir = Files.createTempDirectory("project").toFile();
		dir.deleteOnExit();
		File file = new File(dir, "test.tsv");
		file.deleteOnExit();
		new File(file.getPath() + ".shadow").deleteOnExit();
		String text = "Id\tName\tDate\tStatus\tType\tLevel\tResource\tComputer\n" + String.join("\n", lines) + "\n";
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
		return file;
	}

	static Project open(final File file) {
		// The document is read inside the event dispatch task and handed back to the caller
		// through this reference.
		final AtomicReference<Project> opened = new AtomicReference<Project>();
		edt(new Runnable() {
			public void run() {
				window().open(file.getPath());
				opened.set(AppContext.getDocument());
			}
		});
		return opened.get();
	}

	static void edt(Runnable task) {
		try {
			// Runs inline when already on the event dispatch thread, because invokeAndWait throws
			// an Error when called from that thread.
			if (SwingUtilities.isEventDispatchThread())
				task.run();
			else
				SwingUtilities.invokeAndWait(task);
		} catch (Exception e) {
			// Checked exceptions, including an InvocationTargetException that wraps a failed
			// assertion, become unchecked, so callers and lambdas need no throws clause.
			throw new RuntimeException(e);
		}
	}
}
