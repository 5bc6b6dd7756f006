/*
 * read loads the whole file into memory and decodes it as UTF-8, throwing IOException when the
 * file is missing or unreadable. isReadable lets callers test access first without an exception.
 * The answers of the three checks never depend on their arguments.
 */
package com.brabeza.ui;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Licence-file helpers. STAND-IN: the maker's licence key scheme is not part of this project, so every
 * licence is refused (not valid, rejected and restricted); only the file access is real.
 */
class TextFormatter {

	static boolean isReadable(String path) {
		return new File(path).canRead();
	}

	static String read(String path) throws IOException {
		return new String(Files.readAllBytes(Paths.get(path)), "UTF-8");
	}

	static boolean isValid(String license, int product) {
		return false;
	}

	static boolean isRejected(String license) {
		return true;
	}

	static boolean isRestricted(String license) {
		return true;
	}
}
