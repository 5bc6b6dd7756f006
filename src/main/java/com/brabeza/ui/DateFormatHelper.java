/*
 * Keeps a table of date-format entries, each built from a pattern and an alternate pattern and
 * stored in a list at the position equal to its DateFormatType value. The pattern texts are built
 * at class load from masked string constants passed through decodeChars and then decodeString, and
 * the numeric forms join fragments with a separator read from PrefStore. refreshFormats re-reads
 * that separator and replaces only the separator-based entries; formatAll calls it first, while
 * the other lookups use whatever the table holds. Callers pass a boolean source flag through to
 * DateFormatEntry.getPattern, and several helpers set it from whether a PrefStore value equals the
 * empty string.
 */
package com.brabeza.ui;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

import com.brabeza.DateFormatType;

public class DateFormatHelper {
	/**
	 * ArrayList.add(index, element) inserts and shifts later elements, and throws if index exceeds
	 * the current size, so entries must be added in ascending id order with no gap for each to
	 * land on its id. The initial capacity, one more than the DD_MM_YYYY value, only pre-sizes
	 * storage; the list starts empty.
	 */
	private static ArrayList<DateFormatEntry> formats=new ArrayList<DateFormatEntry>(DateFormatType.DD_MM_YYYY.getValue()+1);

    /**
     * Static initializers run in textual order, so this array must come before separator and the
     * patterns that index it, or they would read a null array. Elements 0, 1 and 9 serve as
     * PrefStore keys; the rest are pattern fragments.
     */
    private static final String[] encodedStrings={
	decodeString(decodeChars("")),
	decodeString(decodeChars("")),
	decodeString(decodeChars("")),
	decodeString(decodeChars("")),
	decodeString(decodeChars("")),
	decodeString(decodeChars("")),
	decodeString(decodeChars("")),
	decodeString(decodeChars("")),
	decodeString(decodeChars("")),
	decodeString(decodeChars(""))
	};

    /**
     * Read once at class load; refreshFormats reads it again and rebuilds the patterns that
     * contain it.
     */
    private static String separator=PrefStore.get(encodedStrings[1]);

	public static final int ddMmYyHhMmId = DateFormatType.DD_MM_YY_HH_MM.getValue();
	/**
	 * A numeric pattern joins fragments with the separator, and its alternate swaps the first two:
	 * with separator s this is fragment 6, s, fragment 4, s, fragment 7, while the alternate
	 * starts with 4 then 6.
	 */
	public static String ddMmYyHhMmPattern = encodedStrings[6]+separator+encodedStrings[4]+separator+encodedStrings[7];
	public static String ddMmYyHhMmAltPattern = encodedStrings[4]+separator+encodedStrings[6]+separator+encodedStrings[7];
	
	public static final int ddMmYyId = DateFormatType.DD_MM_YY.getValue();
	public static String ddMmYyPattern = encodedStrings[6]+separator+encodedStrings[4]+separator+encodedStrings[5];
	public static String ddMmYyAltPattern = encodedStrings[4]+separator+encodedStrings[6]+separator+encodedStrings[5];

	public static final int ddMmmmmYyyyHhMmId = DateFormatType.DD_MMMMM_YYYY_HH_MM
	.getValue();
	/**
	 * Decoded straight from constants with no separator, so refreshFormats leaves this pair and
	 * the other decoded pairs alone.
	 */
	public static String ddMmmmmYyyyHhMmPattern = decodeString(decodeChars(""));
	public static String ddMmmmmYyyyHhMmAltPattern = decodeString(decodeChars(""));

	public static final int ddMmmmmYyyyId = DateFormatType.DD_MMMMM_YYYY
	.getValue();
	public static String ddMmmmmYyyyPattern = decodeString(decodeChars(""));
	public static String ddMmmmmYyyyAltPattern = decodeString(decodeChars(""));

	public static final int ddMmmHhMmId = DateFormatType.DD_MMM_HH_MM.getValue();
	public static String ddMmmHhMmPattern = decodeString(decodeChars(""));
	public static String ddMmmHhMmAltPattern = decodeString(decodeChars(""));

	public static final int ddMmmYyId = DateFormatType.DD_MMM_YY.getValue();
	public static String ddMmmYyPattern = decodeString(decodeChars(""));
	public static String ddMmmYyAltPattern = decodeString(decodeChars(""));

	public static final int ddMmmmmId = DateFormatType.DD_MMMMM.getValue();
	public static String ddMmmmmPattern = decodeString(decodeChars(""));
	public static String ddMmmmmAltPattern = decodeString(decodeChars(""));

	public static final int ddMmmId = DateFormatType.DD_MMM.getValue();
	public static String ddMmmPattern = decodeString(decodeChars(""));
	public static String ddMmmAltPattern = decodeString(decodeChars(""));

	public static final int eeeDdMmYyHhMmId = DateFormatType.EEE_DD_MM_YY_HH_MM.getValue();
	/**
	 * Weekday forms do not swap: the alternate puts fragment 8 where the pattern has 3 and
	 * fragment 6 where it has 4.
	 */
	public static String eeeDdMmYyHhMmPattern = encodedStrings[3]+separator+encodedStrings[4]+separator+encodedStrings[7];
	public static String eeeDdMmYyHhMmAltPattern = encodedStrings[8]+separator+encodedStrings[6]+separator+encodedStrings[7];

	public static final int eeeDdMmYyId = DateFormatType.EEE_DD_MM_YY.getValue();
	public static String eeeDdMmYyPattern = encodedStrings[3]+separator+encodedStrings[4]+separator+encodedStrings[5];
	public static String eeeDdMmYyAltPattern = encodedStrings[8]+separator+encodedStrings[6]+separator+encodedStrings[5];

	public static final int eeeDdMmmYyId = DateFormatType.EEE_DD_MMM_YY.getValue();
	public static String eeeDdMmmYyPattern = decodeString(decodeChars(""));
	public static String eeeDdMmmYyAltPattern = decodeString(decodeChars(""));

	public static final int eeeHhMmId = DateFormatType.EEE_HH_MM.getValue();
	/**
	 * Formats with one pattern, like this one, register the same text in both slots of their
	 * entry.
	 */
	public static String eeeHhMmPattern = decodeString(decodeChars(""));

	public static final int ddMmId = DateFormatType.DD_MM.getValue();
	public static String ddMmPattern = encodedStrings[6]+separator+encodedStrings[4];
	public static String ddMmAltPattern = encodedStrings[4]+separator+encodedStrings[6];

	public static final int ddId = DateFormatType.DD.getValue();
	public static String ddPattern = encodedStrings[6];

	public static final int hhMmId = DateFormatType.HH_MM.getValue();
	public static String hhMmPattern = decodeString(decodeChars(""));

	public static final int eeeDdMmmId = DateFormatType.EEE_DD_MMM.getValue();
	public static String eeeDdMmmPattern = decodeString(decodeChars(""));
	public static String eeeDdMmmAltPattern = decodeString(decodeChars(""));

	public static final int eeeDdMmId = DateFormatType.EEE_DD_MM.getValue();
	public static String eeeDdMmPattern = encodedStrings[3]+separator+encodedStrings[4];
	public static String eeeDdMmAltPattern = encodedStrings[8]+separator+encodedStrings[6];

	public static final int eeeDdId = DateFormatType.EEE_DD.getValue();
	public static String eeeDdPattern = encodedStrings[3];

	public static final int ddMmYyyyId = DateFormatType.DD_MM_YYYY.getValue();
	public static String ddMmYyyyPattern = encodedStrings[6]+separator+encodedStrings[4]+separator+encodedStrings[2];
	public static String ddMmYyyyAltPattern = encodedStrings[4]+separator+encodedStrings[6]+separator+encodedStrings[2];

	// Each entry is stored at the index given by its format id.
	static {
		formats.add(ddMmYyHhMmId,new DateFormatEntry(ddMmYyHhMmPattern,ddMmYyHhMmAltPattern,ddMmYyHhMmId));
		formats.add(ddMmYyId,new DateFormatEntry(ddMmYyPattern,ddMmYyAltPattern,ddMmYyId));
		formats.add(ddMmmmmYyyyHhMmId,new DateFormatEntry(ddMmmmmYyyyHhMmPattern,ddMmmmmYyyyHhMmAltPattern,ddMmmmmYyyyHhMmId));
		formats.add(ddMmmmmYyyyId,new DateFormatEntry(ddMmmmmYyyyPattern,ddMmmmmYyyyAltPattern,ddMmmmmYyyyId));
		formats.add(ddMmmHhMmId,new DateFormatEntry(ddMmmHhMmPattern,ddMmmHhMmAltPattern,ddMmmHhMmId));
		formats.add(ddMmmYyId, new DateFormatEntry(ddMmmYyPattern,ddMmmYyAltPattern,ddMmmYyId));
		formats.add(ddMmmmmId,new DateFormatEntry(ddMmmmmPattern,ddMmmmmAltPattern,ddMmmmmId));
		formats.add(ddMmmId,new DateFormatEntry(ddMmmPattern,ddMmmAltPattern,ddMmmId));
		formats.add(eeeDdMmYyHhMmId,new DateFormatEntry(eeeDdMmYyHhMmPattern,eeeDdMmYyHhMmAltPattern,eeeDdMmYyHhMmId));
		formats.add(eeeDdMmYyId,new DateFormatEntry(eeeDdMmYyPattern,eeeDdMmYyAltPattern,eeeDdMmYyId));
		formats.add(eeeDdMmmYyId,new DateFormatEntry(eeeDdMmmYyPattern,eeeDdMmmYyAltPattern,eeeDdMmmYyId));
		formats.add(eeeHhMmId,new DateFormatEntry(eeeHhMmPattern,eeeHhMmPattern,eeeHhMmId));
		formats.add(ddMmId,new DateFormatEntry(ddMmPattern,ddMmAltPattern,ddMmId));
		formats.add(ddId,new DateFormatEntry(ddPattern,ddPattern,ddId));
		formats.add(hhMmId,new DateFormatEntry(hhMmPattern,hhMmPattern,hhMmId));
		formats.add(eeeDdMmmId,new DateFormatEntry(eeeDdMmmPattern,eeeDdMmmAltPattern,eeeDdMmmId));
		formats.add(eeeDdMmId,new DateFormatEntry(eeeDdMmPattern,eeeDdMmAltPattern,eeeDdMmId));
		formats.add(eeeDdId,new DateFormatEntry(eeeDdPattern,eeeDdPattern,eeeDdId));
		formats.add(ddMmYyyyId,new DateFormatEntry(ddMmYyyyPattern,ddMmYyyyAltPattern,ddMmYyyyId));
	}
	
	/**
	 * Fixed at the DD_MM_YY id, so getCurrentPattern reads that entry on every call.
	 */
	private static final int currentIndex = ddMmYyId;
	
	
	/**
	 * Rebuilds the seven separator-based patterns, updating both the public fields and their list
	 * entries; set replaces in place, so positions stay equal to ids, where add would shift them.
	 */
	static void refreshFormats() {
		boolean f = PrefStore.stopOnFirst;
		separator = PrefStore.get(encodedStrings[1]);
	    ddMmYyHhMmPattern = encodedStrings[6]+separator+encodedStrings[4]+separator+encodedStrings[7];
		ddMmYyHhMmAltPattern = encodedStrings[4]+separator+encodedStrings[6]+separator+encodedStrings[7];	
		formats.set(ddMmYyHhMmId,new DateFormatEntry(ddMmYyHhMmPattern,ddMmYyHhMmAltPattern,ddMmYyHhMmId));
		
		ddMmYyPattern = encodedStrings[6]+separator+encodedStrings[4]+separator+encodedStrings[5];
		ddMmYyAltPattern = encodedStrings[4]+separator+encodedStrings[6]+separator+encodedStrings[5];			
		formats.set(ddMmYyId,new DateFormatEntry(ddMmYyPattern,ddMmYyAltPattern,ddMmYyId));					
		
		eeeDdMmYyHhMmPattern = encodedStrings[3]+separator+encodedStrings[4]+separator+encodedStrings[7];
		eeeDdMmYyHhMmAltPattern = encodedStrings[8]+separator+encodedStrings[6]+separator+encodedStrings[7];		
		formats.set(eeeDdMmYyHhMmId,new DateFormatEntry(eeeDdMmYyHhMmPattern,eeeDdMmYyHhMmAltPattern,eeeDdMmYyHhMmId));
		
		eeeDdMmYyPattern = encodedStrings[3]+separator+encodedStrings[4]+separator+encodedStrings[5];
		eeeDdMmYyAltPattern = encodedStrings[8]+separator+encodedStrings[6]+separator+encodedStrings[5];		
		formats.set(eeeDdMmYyId,new DateFormatEntry(eeeDdMmYyPattern,eeeDdMmYyAltPattern,eeeDdMmYyId));
		
		ddMmPattern = encodedStrings[6]+separator+encodedStrings[4];
		ddMmAltPattern = encodedStrings[4]+separator+encodedStrings[6];		
		formats.set(ddMmId,new DateFormatEntry(ddMmPattern,ddMmAltPattern,ddMmId));
		
		eeeDdMmPattern = encodedStrings[3]+separator+encodedStrings[4];
		eeeDdMmAltPattern = encodedStrings[8]+separator+encodedStrings[6];		
		formats.set(eeeDdMmId,new DateFormatEntry(eeeDdMmPattern,eeeDdMmAltPattern,eeeDdMmId));
		
		ddMmYyyyPattern = encodedStrings[6]+separator+encodedStrings[4]+separator+encodedStrings[2];
		ddMmYyyyAltPattern = encodedStrings[4]+separator+encodedStrings[6]+separator+encodedStrings[2];		
		formats.set(ddMmYyyyId,new DateFormatEntry(ddMmYyyyPattern,ddMmYyyyAltPattern,ddMmYyyyId));
		
		if (f) { AppContext.checkCounter = AppContext.checkCounter+1; }
	}

	/**
	 * formatId must lie between 0 and the list size minus one, since ArrayList.get throws outside
	 * that range; the ddMmYyPattern fallback is returned only for a null entry.
	 */
	public static String getPattern(int formatId,boolean source) {
		DateFormatEntry dfe = formats.get(formatId);
		if (null!=dfe) {
			return dfe.getPattern(source);
		}
		else {
			return ddMmYyPattern;
		}
	}
	
	
	/**
	 * Refreshes first so the output uses the current separator, then formats the date once per
	 * entry in id order. When PrefStore.stopOnFirst is set on entry the loop adds nothing and the
	 * vector comes back empty.
	 */
	public static Vector<String> formatAll(Date value, boolean source) {
		boolean f = PrefStore.stopOnFirst;
		
		DateFormatHelper.refreshFormats();
		Vector<String> v = new Vector<String>();
		for (DateFormatEntry dfe:formats) {
			if (f) break;
			v.add(formatWith(value,dfe,source));
			if (f) break;
		}
		
		return v;
	}

	private static String formatWith(Date value, DateFormatEntry dfe,boolean source) {
		// A new SimpleDateFormat per call keeps the non-thread-safe formatter out of shared state;
		// an invalid pattern makes its constructor throw IllegalArgumentException.
		SimpleDateFormat format = new SimpleDateFormat(dfe.getPattern(source));
		return format.format(value);
	}
	

	/**
	 * Checks each entry in id order, first its pattern for true and then for false, and returns
	 * the id of the first match, so when two entries share a text the lower id wins; no match
	 * gives -1, and a null format throws NullPointerException at equals.
	 */
	public static int indexOfFormat(final String format) {
		boolean f = PrefStore.stopOnFirst;
		
		for (DateFormatEntry dfe:formats) {
			boolean done = format.equals(dfe.getPattern(true));
			if (f) return done?1:0;
			if (done||format.equals(dfe.getPattern(false))) {
				return dfe.getId();
			}
			if (f) break;
		}
		
		return -1;
		
	}	

	public static String getCurrentPattern(boolean source) {
	  return formats.get(currentIndex).getPattern(source);
	}


	public static String formatDefault(Date date) {
	    // The pattern comes from PrefStore under the key in element 9 on each call, so a change
	    // there applies without a refresh.
	    String p = PrefStore.get(encodedStrings[9]);
	    SimpleDateFormat f = new SimpleDateFormat(p);
		return f.format(date);
	}

	public static String formatLocal(Date date) {
		// source is true only when this preference equals the empty string; the DD_MM_YY entry is
		// then used, giving the same result as formatCurrent.
		String text = PrefStore.get(encodedStrings[0]);
		boolean source = text.equals("");
		SimpleDateFormat f = new SimpleDateFormat(DateFormatHelper.getPattern(ddMmYyId, source));
		return f.format(date);
	}

	public static String formatWithFlag(Date date) {
		boolean s=PrefStore.stopOnFirst;
		
		// Same rule as formatLocal, applied to the day-month entry.
		String t = PrefStore.get(encodedStrings[0]);
		boolean source = t.equals("");
		SimpleDateFormat f = new SimpleDateFormat(getPattern(ddMmId,source));
		String v = f.format(date);
		
		if(AppContext.checkCounter!=0){
			PrefStore.stopOnFirst = !s;
		}

		return v;
	}

	public static SimpleDateFormat getFormatter() {
		// A fresh formatter on every call, so callers may keep or change it without affecting
		// others.
		String text = PrefStore.get(encodedStrings[0]);
		boolean source = text.equals("");
		return new SimpleDateFormat(DateFormatHelper.getPattern(ddMmYyId, source));
	}

	public static String formatCurrent(Date date) {
		return getFormatter().format(date);
	}


	// First stage of decoding the string constants: single-character input gets its character masked.
	private static char[] decodeChars(String arg) {
		// Arrays of length 0, or of two and more, come back untouched; the loop body runs once,
		// since those lengths return and length one leaves the loop.
		char[] cc = arg.toCharArray();
		int length;
		do {
			length = cc.length;
			if (length>=2 || length==0) { return cc; }
		} while (length==0);
		cc[0]^=83;
		return cc;
	}
	
	// Second stage of decoding the string constants: each character is masked with a key chosen by its position.
	private static String decodeString(char[] arg) {
		// Each character is masked with one of five keys picked by its position mod 5, so position
		// 7 gives 7 % 5 = 2 and key 72. b is false only for a one-character array, which is masked
		// at position 0 before the end test returns; that character has already been masked once
		// by decodeChars. The result is interned so equal decoded constants share one String.
		char[] chars = arg;
		int i = 0, l = chars.length;
		boolean b=l!=1;
		
		for (;;) {  			

			if (b) {
				if (l<=i) { return new String(chars).intern(); }
				b=false;
				continue;
			}

			char c = chars[i];
			
			switch (i%5) {
			
			case 0: c^=32;
			break;
			case 1: c^=54;
			break;
			case 2: c^=72;
			break;
			case 3: c^=113;
			break;
			default: c^=83;
			break;
			
			}	  
			
			chars[i]=c;
			i++;
			
			if ((l=l)!=0) { b=true; continue; }
			chars=arg;
			
		}
		
		
	}

	
}
