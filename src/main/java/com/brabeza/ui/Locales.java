/*
 * Groups Locale constants by role: three interface languages and four font languages, each as a
 * country locale plus language-only or other regional variants. A language-only locale such as
 * Locale.ENGLISH does not equal Locale.US, so code matching locales must check each variant. The
 * Thai pair is built with Locale.of because Locale has no constant for it.
 */
package com.brabeza.ui;

import java.util.Locale;

/**
 * The user interface languages and the languages that need their own fonts.
 */
class Locales {
	static final Locale FIRST_LANGUAGE = Locale.US;
	static final Locale FIRST_LANGUAGE_VARIANT = Locale.ENGLISH;
	static final Locale FIRST_LANGUAGE_VARIANT2 = Locale.UK;
	static final Locale SECOND_LANGUAGE = Locale.GERMANY;
	static final Locale SECOND_LANGUAGE_VARIANT = Locale.GERMAN;
	static final Locale THIRD_LANGUAGE = Locale.FRANCE;
	static final Locale FIRST_FONT_LANGUAGE = Locale.JAPAN;
	static final Locale FIRST_FONT_LANGUAGE_VARIANT = Locale.JAPANESE;
	static final Locale SECOND_FONT_LANGUAGE = Locale.CHINA;
	static final Locale SECOND_FONT_LANGUAGE_VARIANT = Locale.CHINESE;
	static final Locale SECOND_FONT_LANGUAGE_VARIANT2 = Locale.TAIWAN;
	static final Locale THIRD_FONT_LANGUAGE = Locale.KOREA;
	static final Locale THIRD_FONT_LANGUAGE_VARIANT = Locale.KOREAN;
	static final Locale FOURTH_FONT_LANGUAGE = Locale.of("th", "TH");
	static final Locale FOURTH_FONT_LANGUAGE_VARIANT = Locale.of("th");
}
