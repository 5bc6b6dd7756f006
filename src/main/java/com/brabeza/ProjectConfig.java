/*
 * Loads a project's excluded indexes and a feature flag from an optional properties file beside
 * the project. It also holds one font name that the whole application shares.
 */
package com.brabeza;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Properties;

/**
 * Per-project settings, read from the properties file beside the project.
 */
public class ProjectConfig {
	/**
	 * Static, so there is one value for every project; it starts as the logical font Dialog.
	 */
	private static String fontName = "Dialog";

	private final ArrayList<Integer> excludedIndexes = new ArrayList<Integer>();
	private boolean featureFlag = false;

	/** Reads {@code <project>.properties}: {@code excluded} (comma-separated indexes) and {@code feature}. */
	public ProjectConfig(String projectPath) throws IOException {
		File file = new File(projectPath + ".properties");
		// A missing file leaves the defaults: no exclusions and the flag off.
		if (!file.exists())
			return;
		Properties props = new Properties();
		FileInputStream in = new FileInputStream(file);
		try {
			props.load(in);
		} finally {
			// Closed in finally, so the stream is released even when load throws.
			in.close();
		}
		// "3, 5,,7" gives [3, 5, 7]: items are trimmed and blanks are skipped. A non-number throws
		// NumberFormatException out of the constructor.
		for (String index : props.getProperty("excluded", "").split(",")) {
			if (index.trim().length() > 0)
				excludedIndexes.add(Integer.valueOf(index.trim()));
		}
		// A missing key gives false; only "true", in any letter case, turns the flag on.
		featureFlag = Boolean.parseBoolean(props.getProperty("feature"));
	}

	public ArrayList<Integer> getExcludedIndexes() {
		// Returns the list itself, so changes made by a caller stay in this config.
		return excludedIndexes;
	}

	public boolean getFeatureFlag() {
		return featureFlag;
	}

	public static void setFontName(String name) {
		fontName = name;
	}

	public static String getFontName() {
		return fontName;
	}
}
