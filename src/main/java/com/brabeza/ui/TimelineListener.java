/*
 * A single callback with the new range bounds; ViewPanel stores both and redraws.
 */
package com.brabeza.ui;

import java.util.Date;

/** Told by TimelineHub about a new timeline range. */
interface TimelineListener {
	void timelineChanged(Date start, Date end);
}
