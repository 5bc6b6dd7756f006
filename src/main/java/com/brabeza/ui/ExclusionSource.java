/*
 * Contract for components that take a project's excluded element indexes from its ProjectConfig.
 */
package com.brabeza.ui;

/**
 * Takes the excluded element indexes of a project.
 */
interface ExclusionSource {
	void loadExclusions(com.brabeza.ProjectConfig cfg);
}
