/*
 * Declares the callbacks ViewPanel implements; ViewPanel treats a null project as none open.
 */
package com.brabeza.ui;

/** Told by TimelineHub about the open project and the timeline's on/off state. */
interface ProjectListener {
	void projectChanged(Project project);

	void timelineEnabledChanged(boolean enabled);
}
