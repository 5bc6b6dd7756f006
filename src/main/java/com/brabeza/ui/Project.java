/*
 * Loads a tab-separated file into column names and ReportTarget rows, and saveAs writes the same
 * layout back. read is the only way to build one. reload rereads the same path and logs a failure
 * instead of throwing it.
 */
package com.brabeza.ui;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import com.brabeza.ElementTable;
import com.brabeza.ProjectConfig;
import com.brabeza.ReportTarget;
import com.brabeza.SaveException;

/**
 * The open project: a UTF-8 tab-separated file whose first line names the columns and each later line is one item.
 */
public class Project {
	private final String path;
	private ArrayList<String> columns;
	private ArrayList<ReportTarget> items;
	private ProjectConfig config;

	private Project(String path) {
		this.path = path;
	}

	public static Project read(String path) throws IOException {
		Project project = new Project(path);
		project.load();
		return project;
	}

	/**
	 * Fields are assigned only after every line parsed, so a failed reload keeps the previous
	 * columns, items and config.
	 */
	private void load() throws IOException {
		List<String> lines = Files.readAllLines(Paths.get(path), StandardCharsets.UTF_8);
		if (lines.isEmpty() || lines.get(0).trim().length() == 0)
			throw new IOException(path + ": no header line");
		ArrayList<ReportTarget> rows = new ArrayList<ReportTarget>();
		try {
			for (String line : lines.subList(1, lines.size())) {
				if (line.trim().length() == 0)
					continue;
				// The -1 limit keeps trailing empty fields, so "7\tName\t" gives three values and
				// positions line up with the header.
				String[] values = line.split("\t", -1);
				rows.add(new ReportTarget(Integer.parseInt(values[0].trim()), values.length > 1 ? values[1] : "", values));
			}
		} catch (NumberFormatException e) {
			// A non-integer id becomes an IOException, so it is reported like any read failure.
			throw new IOException(path + ": " + e.getMessage());
		}
		config = new ProjectConfig(path);
		columns = new ArrayList<String>(Arrays.asList(lines.get(0).split("\t", -1)));
		items = rows;
	}

	public String getPath() {
		return path;
	}

	public String getId() {
		return path;
	}

	public ArrayList<String> getColumns() {
		return columns;
	}

	public ArrayList<ReportTarget> getItems() {
		return items;
	}

	public ElementTable getElementTable() {
		return new ElementTable(columns);
	}

	public ProjectConfig getConfig() {
		return config;
	}

	/**
	 * id must not be null; the first item with that id is returned, or null when none has it.
	 */
	public ReportTarget findById(Integer id) {
		for (ReportTarget item : items) {
			if (item.getId() == id.intValue())
				return item;
		}
		return null;
	}

	/** The first (or, with {@code last}, the last) item date. */
	private Date bound(boolean last) {
		Date found = null;
		for (ReportTarget item : items) {
			Date d = item.getDate();
			// Comparing after to last keeps later dates for the end and dates not after the
			// current one for the start, so 5, 2, 8 give 2 and 8. Items without a date are
			// skipped.
			if (d != null && (found == null || d.after(found) == last))
				found = d;
		}
		return found;
	}

	public Date getStart() {
		return bound(false);
	}

	public Date getEnd() {
		return bound(true);
	}

	public void reload() {
		try {
			load();
		} catch (IOException e) {
			Log.error(e.getMessage());
		}
	}

	public void saveAs(String target) throws SaveException {
		StringBuilder text = new StringBuilder(String.join("\t", columns)).append('\n');
		for (ReportTarget item : items) {
			for (int i = 0; i < columns.size(); i++)
				text.append(i == 0 ? "" : "\t").append(item.getValue(i));
			text.append('\n');
		}
		try {
			Files.write(Paths.get(target), text.toString().getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new SaveException(e.getMessage());
		}
	}
}
