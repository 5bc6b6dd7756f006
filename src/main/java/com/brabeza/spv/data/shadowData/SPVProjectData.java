/*
 * Groups everything kept in a project's shadow file: the saved timeline state and the list of
 * annotations.
 */
package com.brabeza.spv.data.shadowData;

import java.util.ArrayList;

/** The shadow data of one project: timeline state and annotations. */
public class SPVProjectData {
	private TimelineData timelineData;
	/**
	 * Starts empty, so findAnnotation and getAnnotations work before anything is added.
	 */
	private ArrayList<Annotation> annotations = new ArrayList<Annotation>();

	public TimelineData getTimelineData() {
		return timelineData;
	}

	public void setTimelineData(TimelineData timelineData) {
		this.timelineData = timelineData;
	}

	public ArrayList<Annotation> getAnnotations() {
		return annotations;
	}

	public Annotation findAnnotation(int targetId) {
		// Linear search that returns the first annotation for the target, or null; later
		// annotations for the same target are never reached.
		for (Annotation a : annotations) {
			if (a.getTargetId() == targetId) return a;
		}
		return null;
	}
}
