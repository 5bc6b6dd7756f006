/*
 * An ExtensionFilter for ".tsv", the extension SettingsFileFilter also uses.
 */
package com.brabeza.ui;

/**
 * Open-dialog filter for project files.
 */
class StandardFileFilter extends ExtensionFilter {
	StandardFileFilter() {
		super(".tsv");
	}
}
