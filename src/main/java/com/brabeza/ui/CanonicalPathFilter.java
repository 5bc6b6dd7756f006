/*
 * Filters file-chooser listings. Directories always pass. A file passes only if its canonical path
 * matches the path filter that AppContext returns for the owning action's owner.
 */
package com.brabeza.ui;

import java.io.File;
import java.io.FilenameFilter;

class CanonicalPathFilter implements FilenameFilter {
	final FileOpenAction owner;

	CanonicalPathFilter(FileOpenAction owner) {
		this.owner = owner;
	}

	@Override
	public boolean accept(File dir, String name) {
		File file = new File(dir, name);
		if (file.isDirectory())
			return true;
		String path = "";
		try {
			path = file.getCanonicalPath();
		} catch (Exception ex) {
			// A file whose canonical path cannot be resolved is hidden rather than shown.
			return false;
		}
		return AppContext.getPathFilter(owner.owner).matches(path);
	}
}
