/*
 * Chooser filter that accepts every directory, so the user can browse into it, and files that
 * matches approves; subclasses widen the rule by overriding matches.
 */
package com.brabeza.ui;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File filter for the files with one extension.
 */
abstract class ExtensionFilter extends FileFilter {
	private final String extension;

	ExtensionFilter(String extension) {
		this.extension = extension;
	}

	/**
	 * Only the name is lowercased, so the extension must be lowercase: ".tsv" matches "A.TSV".
	 */
	boolean hasExtension(String fileName) {
		return fileName.toLowerCase().endsWith(extension);
	}

	boolean matches(String path) {
		return hasExtension(path);
	}

	String getExtension() {
		return extension;
	}

	@Override
	public boolean accept(File f) {
		return f.isDirectory() || matches(f.getName());
	}

	@Override
	public String getDescription() {
		return "*" + extension;
	}
}
