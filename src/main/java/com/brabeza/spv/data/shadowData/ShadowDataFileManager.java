/*
 * Reads and writes a project's SPVProjectData as JSON in a file beside the project, through one
 * shared instance. open picks the file and loads it, and callers then read or replace the data.
 * save writes the data back, and close forgets both the file and the data.
 */
package com.brabeza.spv.data.shadowData;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/** Keeps the shadow data of the open project in JSON in {@code <project>.shadow} beside it. */
public class ShadowDataFileManager {
	private static final ShadowDataFileManager instance = new ShadowDataFileManager();
	/**
	 * Dates carry milliseconds and a zone offset, so TimelineData start and end come back as the
	 * same instants.
	 */
	private final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").create();
	private File file;
	private SPVProjectData projectData;

	public static ShadowDataFileManager getInstance() {
		return instance;
	}

	/** Reads the shadow file of a project if there is one (an unreadable one counts as none). */
	public void open(String projectPath) {
		file = new File(projectPath + ".shadow");
		// Cleared first, so a previous project's data never stays behind when the new project has
		// no file.
		projectData = null;
		if (!file.isFile()) return;
		try {
			// Read failures and invalid JSON are both swallowed, which leaves projectData null.
			projectData = gson.fromJson(Files.readString(file.toPath()), SPVProjectData.class);
		} catch (IOException | RuntimeException e) {
		}
	}

	public void close() {
		file = null;
		projectData = null;
	}

	public void save() throws ShadowDataFileException {
		// Nothing is written before open, after close, or while there is no data.
		if (file == null || projectData == null) return;
		try {
			Files.writeString(file.toPath(), gson.toJson(projectData));
		} catch (IOException e) {
			throw new ShadowDataFileException(e);
		}
	}

	public SPVProjectData getProjectData() {
		return projectData;
	}

	public void setProjectData(SPVProjectData projectData) {
		this.projectData = projectData;
	}
}
