/*
 * Holds one icon note for the item whose id is targetId. Gson reads and writes it inside
 * SPVProjectData, so the field names are the JSON keys.
 */
package com.brabeza.spv.data.shadowData;

/** A note with an icon attached to an item. */
public class Annotation {
	private long id;
	private int targetId;
	private String iconName, text;

	public Annotation(long id, int targetId, String iconName, String text) {
		this.id = id;
		this.targetId = targetId;
		this.iconName = iconName;
		this.text = text;
	}

	public long getId() {
		return id;
	}

	public int getTargetId() {
		return targetId;
	}

	public String getIconName() {
		return iconName;
	}

	public String getText() {
		return text;
	}
}
