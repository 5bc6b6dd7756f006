/*
 * Chooses a two- or four-digit year from the locale's short date pattern: a pattern like d/M/yy,
 * with yy but no yyy, gives DD_MM_YY, and a yyyy pattern gives DD_MM_YYYY.
 */
package com.brabeza.ui;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

import com.brabeza.DateFormatType;

/** Filter settings: the date format type of the default locale. */
class FilterConfig {
	DateFormatType getDateFormat() {
		String p = ((SimpleDateFormat) DateFormat.getDateInstance(DateFormat.SHORT)).toPattern();
		return p.contains("yy") && !p.contains("yyy") ? DateFormatType.DD_MM_YY : DateFormatType.DD_MM_YYYY;
	}
}
