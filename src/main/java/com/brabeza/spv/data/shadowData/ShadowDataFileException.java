/*
 * Wraps the IOException from writing the shadow file, so callers deal with one checked type.
 */
package com.brabeza.spv.data.shadowData;

/** The shadow data file could not be written. */
public class ShadowDataFileException extends Exception {
	public ShadowDataFileException(Throwable cause) {
		super(cause);
	}
}
