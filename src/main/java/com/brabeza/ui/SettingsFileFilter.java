/*
 * An ExtensionFilter for ".tsv", the same extension StandardFileFilter accepts.
 */
package com.brabeza.ui;

/**
 * Save-dialog filter for project files.
 */
class SettingsFileFilter extends ExtensionFilter {
	SettingsFileFilter() {
		super(".tsv");
	}
}
