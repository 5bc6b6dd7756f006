/*
 * Accepts .tsv names through the parent check, and also any name ending in .txt in any case, such
 * as DATA.TXT.
 */
package com.brabeza.ui;

/**
 * Open-dialog filter of the extended mode: project files saved as text files too.
 */
class ExtendedFileFilter extends ExtensionFilter {
	ExtendedFileFilter() {
		super(".tsv");
	}

	@Override
	boolean matches(String path) {
		return super.matches(path) || path.toLowerCase().endsWith(".txt");
	}
}
