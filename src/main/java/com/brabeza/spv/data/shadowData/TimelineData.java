/*
 * Carries the timeline state saved in the shadow file: the project path, the start and end dates,
 * the selected items and whether the timeline is shown. AppContext.openProject reads it back to
 * restore the view.
 */
package com.brabeza.spv.data.shadowData;

import com.brabeza.SelectionItem;
import com.brabeza.ui.Project;

import java.util.Date;
import java.util.Vector;

/** Saved timeline state of a project: its path, range, selection and on/off flag. */
public class TimelineData {
	private String project;
	private Date start, end;
	/**
	 * Null until set; AppContext.openProject treats null as an empty selection.
	 */
	private Vector<SelectionItem> selection;
	/**
	 * True from the start, so a new instance shows the timeline.
	 */
	private boolean enabled = true;

	public void setProject(Project project) {
		// Only the path is kept, so the JSON holds a string rather than the Project object.
		this.project = project.getPath();
	}

	public Date getStart() {
		return start;
	}

	public void setStart(Date start) {
		this.start = start;
	}

	public Date getEnd() {
		return end;
	}

	public void setEnd(Date end) {
		this.end = end;
	}

	public Vector<SelectionItem> getSelection() {
		return selection;
	}

	public void setSelection(Vector<SelectionItem> selection) {
		this.selection = selection;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
