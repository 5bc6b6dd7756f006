/*
 * Keeps application preferences in a lazily loaded Properties object backed by a per-profile
 * settings file, with a fixed list of allowed keys and a default for each key. get reads a value;
 * the first read loads the file, and a missing key is filled in from defaultFor. set checks the
 * key, updates the value, notifies listeners and writes the whole file back. Listeners register
 * either globally (null key) or for one key, and fireChanged calls the global ones first. Read and
 * write failures are logged rather than thrown, so get returns the empty string instead of
 * failing.
 */
package com.brabeza.ui;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

public class PrefStore {
	/**
	 * Stays null until the first readValue, which creates it and loads the file; saveQuietly
	 * writes nothing while it is still null.
	 */
	private static Properties props = null;
	/**
	 * Set after the first IOException in set, so that warning is logged at most once per run;
	 * saveQuietly warns on every failure regardless.
	 */
	private static boolean ioWarned = false;
	private static String profile = xorString(xorChars(""));
	private static String extension = xorString(xorChars(""));
	/**
	 * Joins directory parts in settingsPath and settingsDirectory.
	 */
	public static final String separator = System.getProperty(xorString(xorChars("")));
	/**
	 * Constants looked up by index throughout the class: allowed keys, default values, log
	 * messages, system property names and path parts.
	 */
	private static final String[] STRINGS = {
		xorString(xorChars("")),
		xorString(xorChars("")),
		xorString(xorChars("")),
		xorString(xorChars("")),
		xorString(xorChars("")),
		xorString(xorChars("")),
		xorString(xorChars("")),
		xorString(xorChars("")),
		xorString(xorChars("")),
		xorString(xorChars("")),
		xorString(xorChars("")),
		xorString(xorChars("")),
		xorString(xorChars("")),
		xorString(xorChars("")),
		xorString(xorChars("")),
		xorString(xorChars("")),
		xorString(xorChars("")),
		xorString(xorChars("")),
		xorString(xorChars("")),
		xorString(xorChars("")),
		xorString(xorChars("")),
		xorString(xorChars("")),
		xorString(xorChars("")),
		xorString(xorChars("")),
		xorString(xorChars("")),
		xorString(xorChars("")),
		xorString(xorChars("")),
		xorString(xorChars("")),
		xorString(xorChars("")),
		xorString(xorChars("")),
		xorString(xorChars("")),
		xorString(xorChars("")),
		xorString(xorChars("")),
		xorString(xorChars("")),
		xorString(xorChars("")),
		xorString(xorChars("")),
		xorString(xorChars("")),
		xorString(xorChars("")),
		xorString(xorChars("")),
		xorString(xorChars("")),
		xorString(xorChars("")),
		xorString(xorChars("")),
		xorString(xorChars("")),
		xorString(xorChars("")),
		xorString(xorChars("")),
		xorString(xorChars("")),
		xorString(xorChars("")),
		xorString(xorChars("")),
		xorString(xorChars("")),
		xorString(xorChars("")),
		xorString(xorChars("")),
		xorString(xorChars("")),
		xorString(xorChars("")),
		xorString(xorChars("")),
		xorString(xorChars("")),
		xorString(xorChars("")),
		xorString(xorChars("")),
		xorString(xorChars("")),
		xorString(xorChars("")),
		xorString(xorChars("")),
		xorString(xorChars("")),
		xorString(xorChars("")),
		xorString(xorChars("")),
		xorString(xorChars("")),
		xorString(xorChars("")),
		xorString(xorChars("")),
		xorString(xorChars("")),
		xorString(xorChars("")),
		xorString(xorChars("")),
		xorString(xorChars("")),
		xorString(xorChars("")),
		xorString(xorChars("")),
		xorString(xorChars("")),
		xorString(xorChars("")),
		xorString(xorChars("")),
		xorString(xorChars("")),
		xorString(xorChars("")),
		xorString(xorChars("")),
		xorString(xorChars("")),
		xorString(xorChars(""))
	};
	/**
	 * Four of the allowed keys, exposed publicly; all four are also accepted by isKnownKey.
	 */
	public static final String[] keys = {
		STRINGS[39],
		STRINGS[49],
		STRINGS[8],
		STRINGS[40]
	};
	/**
	 * Translated once at class initialisation; defaultFor returns these three for specific keys.
	 */
	public static final String defaultSetting = Localizer.translate(xorString(xorChars("")));
	public static final String defaultLocale = Localizer.translate(xorString(xorChars("")));
	public static final String defaultTheme = Localizer.translate(xorString(xorChars("")));
	/**
	 * The string "0", used as one key's default.
	 */
	public static final String zeroValue = Integer.toString(0);
	/**
	 * Global listeners, notified about changes to any key.
	 */
	private static final Vector<PropertyListener> listeners = new Vector<PropertyListener>();
	/**
	 * Per-key listener lists; addListener creates a key's list on first use.
	 */
	private static final Map<String, Vector<PropertyListener>> listenersByKey = new HashMap<String, Vector<PropertyListener>>();
	/**
	 * When true, fireChanged calls only the first listener of each list. It is read once at the
	 * start of each notification, so changing it during a notification does not affect that round.
	 */
	public static boolean stopOnFirst;

	/**
	 * A null key registers the listener globally; otherwise it goes into that key's list. Adding
	 * the same listener twice means it is called twice per change.
	 */
	public static void addListener(String key, PropertyListener listener) {
		Vector<PropertyListener> listeners = listenersFor(key, true);
		listeners.add(listener);
	}

	/**
	 * With create false, a key that never had a listener yields null, which fireChanged checks
	 * before iterating.
	 */
	private static Vector<PropertyListener> listenersFor(String key, boolean create) {
		Vector<PropertyListener> listeners = null;
		if (key == null) {
			listeners = PrefStore.listeners;
		} else {
			listeners = listenersByKey.get(key);
			if (listeners == null && create) {
				listeners = new Vector<PropertyListener>();
				listenersByKey.put(key, listeners);
			}
		}
		return listeners;
	}

	/**
	 * Global listeners run before the key's own listeners, so a listener registered both ways is
	 * called twice.
	 */
	private static void fireChanged(String key, String newValue, String oldValue) {
		boolean stopOnFirst = PrefStore.stopOnFirst;
		for (PropertyListener listener : listeners) {
			listener.propertyChanged(key, newValue, oldValue);
			if (stopOnFirst) {
				break;
			}
		}
		Vector<PropertyListener> keyListeners = listenersFor(key, false);
		if (keyListeners != null) {
			for (PropertyListener listener : keyListeners) {
				listener.propertyChanged(key, newValue, oldValue);
				if (stopOnFirst) {
					break;
				}
			}
		}
	}

	/**
	 * Any failure, including an unknown or null key, is logged together with the key name and
	 * returned as the empty string.
	 */
	public static String get(String name) {
		try {
			return readValue(name);
		} catch (Exception ex) {
			Log.error(Localizer.translate(STRINGS[3]) + STRINGS[4] + name);
		}
		return "";
	}

	/**
	 * An IOException can only come from store(), after the value is already set in memory and
	 * listeners were told; that case warns once. Other failures, such as an unknown key, are
	 * logged on every call.
	 */
	public static void set(String key, String value) {
		try {
			writeValue(key, value);
		} catch (IOException ex) {
			if (!ioWarned) {
				Log.warn(Localizer.translate(STRINGS[6]));
				ioWarned = true;
			}
		} catch (Exception ex) {
			Log.error(Localizer.translate(STRINGS[3]) + STRINGS[4] + key);
		}
	}

	private static String readValue(String key) throws Exception {
		if (!isKnownKey(key)) {
			StringBuffer msg = new StringBuffer(Localizer.translate(STRINGS[5]));
			msg.append(key);
			throw new Exception(msg.toString());
		}
		// On first access a failed load is swallowed, leaving an empty set that defaults then fill
		// in.
		if (props == null) {
			props = new Properties();
			try {
				load();
			} catch (IOException ioe) {
			}
		}
		// A default filled in here lives only in memory until the next store writes it out.
		if (!props.containsKey(key)) {
			setDefault(key);
		}
		return props.getProperty(key);
	}

	private static void writeValue(String key, String value) throws Exception {
		if (!isKnownKey(key)) {
			throw new Exception(Localizer.translate(STRINGS[5]));
		}
		// Reading first ensures props is loaded and supplies the old value passed to listeners.
		String oldValue = readValue(key);
		props.setProperty(key, value);
		fireChanged(key, value, oldValue);
		// Every change rewrites the whole file with all current properties.
		store();
	}

	/**
	 * Only these keys are accepted by get and set. A new preference must be added here and, unless
	 * its default is the empty string, also in defaultFor.
	 */
	private static boolean isKnownKey(String key) {
		return key.equals(STRINGS[41]) || key.equals(STRINGS[15]) || key.equals(STRINGS[54])
				|| key.equals(STRINGS[36]) || key.equals(STRINGS[27]) || key.equals(STRINGS[53])
				|| key.equals(STRINGS[26]) || key.equals(STRINGS[10]) || key.equals(STRINGS[60])
				|| key.equals(STRINGS[28]) || key.equals(STRINGS[57]) || key.equals(STRINGS[19])
				|| key.equals(STRINGS[16]) || key.equals(STRINGS[21]) || key.equals(STRINGS[38])
				|| key.equals(STRINGS[9]) || key.equals(STRINGS[17]) || key.equals(STRINGS[51])
				|| key.equals(STRINGS[44]) || key.equals(STRINGS[29]) || key.equals(STRINGS[37])
				|| key.equals(STRINGS[20]) || key.equals(STRINGS[39]) || key.equals(STRINGS[49])
				|| key.equals(STRINGS[8]) || key.equals(STRINGS[40]) || key.equals(STRINGS[18])
				|| key.equals(STRINGS[45]) || key.equals(STRINGS[22]) || key.equals(STRINGS[14])
				|| key.equals(STRINGS[11]) || key.equals(STRINGS[43]) || key.equals(STRINGS[32])
				|| key.equals(STRINGS[25]) || key.equals(STRINGS[46]) || key.equals(STRINGS[33])
				|| key.equals(STRINGS[59]) || key.equals(STRINGS[55]) || key.equals(STRINGS[35])
				|| key.equals(STRINGS[42]) || key.equals(STRINGS[13]) || key.equals(STRINGS[58])
				|| key.equals(STRINGS[30]) || key.equals(STRINGS[48]) || key.equals(STRINGS[56])
				|| key.equals(STRINGS[52]) || key.equals(STRINGS[31]) || key.equals(STRINGS[12])
				|| key.equals(STRINGS[23]) || key.equals(STRINGS[47]) || key.equals(STRINGS[34])
				|| key.equals(STRINGS[24]) || key.equals(STRINGS[50]) || key.equals(STRINGS[7]);
	}

	/**
	 * Any key not matched, including unknown ones, falls through to the empty string. Several keys
	 * share the same default constant.
	 */
	public static String defaultFor(String key) {
		if (key.equals(STRINGS[27]) || key.equals(STRINGS[16]))
			return "";
		if (key.equals(STRINGS[31]))
			return STRINGS[71];
		if (key.equals(STRINGS[24]))
			return "";
		if (key.equals(STRINGS[36]))
			return zeroValue;
		if (key.equals(STRINGS[26]))
			return "";
		// Computed from DateFormatHelper on every call rather than being a fixed constant.
		if (key.equals(STRINGS[53]))
			return DateFormatHelper.getCurrentPattern(false);
		if (key.equals(STRINGS[21]) || key.equals(STRINGS[44]) || key.equals(STRINGS[50])
				|| key.equals(STRINGS[7]))
			return "";
		if (key.equals(STRINGS[38]))
			return STRINGS[70];
		if (key.equals(STRINGS[51]))
			return defaultLocale;
		if (key.equals(STRINGS[37]))
			return defaultTheme;
		if (key.equals(STRINGS[9]) || key.equals(STRINGS[17]))
			return "";
		if (key.equals(STRINGS[20]))
			return defaultSetting;
		if (key.equals(STRINGS[25]))
			return STRINGS[69];
		if (key.equals(STRINGS[46]))
			return STRINGS[68];
		if (key.equals(STRINGS[33]))
			return STRINGS[69];
		if (key.equals(STRINGS[59]))
			return STRINGS[68];
		if (key.equals(STRINGS[55]))
			return STRINGS[69];
		if (key.equals(STRINGS[35]))
			return STRINGS[68];
		if (key.equals(STRINGS[18]))
			return STRINGS[64];
		if (key.equals(STRINGS[45]))
			return STRINGS[72];
		if (key.equals(STRINGS[22]))
			return STRINGS[66];
		if (key.equals(STRINGS[14]))
			return STRINGS[66];
		if (key.equals(STRINGS[11]))
			return STRINGS[77];
		if (key.equals(STRINGS[43]))
			return STRINGS[79];
		if (key.equals(STRINGS[32]))
			return "";
		if (key.equals(STRINGS[42]))
			return STRINGS[75];
		if (key.equals(STRINGS[13]))
			return STRINGS[73];
		if (key.equals(STRINGS[58]))
			return STRINGS[76];
		if (key.equals(STRINGS[30]))
			return STRINGS[78];
		if (key.equals(STRINGS[48]))
			return STRINGS[67];
		if (key.equals(STRINGS[56]))
			return STRINGS[65];
		if (key.equals(STRINGS[29]))
			return "";
		if (key.equals(STRINGS[52]))
			return "";
		if (key.equals(STRINGS[23]))
			return STRINGS[74];
		return "";
	}

	/**
	 * Needs props to be non-null; in this class it is called only from readValue, after loading.
	 */
	static void setDefault(String key) {
		String value = defaultFor(key);
		props.setProperty(key, value);
	}

	/**
	 * Reads from settingsPath(true). When that returns the empty string, opening it throws an
	 * IOException that readValue swallows, so defaults are used.
	 */
	private static void load() throws IOException {
		String path = settingsPath(true);
		File file = new File(path);
		if (!file.exists()) {
			// If the profile file is missing, a file at a fixed alternative location is renamed
			// into its place before reading.
			File oldfile = new File(STRINGS[61]);
			if (oldfile.exists())
				oldfile.renameTo(file);
		}
		try (FileInputStream in = new FileInputStream(path)) {
			props.load(in);
		}
	}

	/**
	 * settingsPath(false) skips the existence check and so always yields a non-empty path.
	 */
	private static void store() throws IOException {
		String path = settingsPath(false);
		try (FileOutputStream out = new FileOutputStream(path)) {
			props.store(out, "");
		}
	}

	/**
	 * Writes without ever throwing and does nothing if the preferences were never loaded.
	 */
	public static void saveQuietly() {
		try {
			if (props != null)
				store();
		} catch (IOException ex) {
			Log.warn(Localizer.translate(STRINGS[6]));
		}
	}

	/**
	 * Removes only plain spaces; for example "a b c" becomes "abc", while tabs and other
	 * whitespace stay.
	 */
	private static String stripSpaces(String s) {
		StringBuffer sansSpaces = new StringBuffer();
		int length = s.length();
		for (int i = 0; i < length; i++) {
			char c = s.charAt(i);
			if (c != ' ')
				sansSpaces.append(c);
		}
		return sansSpaces.toString();
	}

	/**
	 * Builds the base directory, then the profile name with spaces removed, then the extension.
	 */
	private static String settingsPath(boolean useProfile) {
		String strProfile = STRINGS[2];
		try {
			// STRINGS[2] is kept only if reading the system property throws.
			strProfile = System.getProperty(STRINGS[0]);
		} catch (Exception ex) {
		}
		String directory = settingsDirectory();
		String dirDefault = STRINGS[1] + separator;
		// An empty settingsDirectory result means it could not be found or created, so the default
		// directory is used instead.
		String base = directory.equals("") ? dirDefault : directory;
		String path = base + stripSpaces(strProfile) + extension;
		File file = new File(path);
		// When loading and the computed file is missing, the empty string is returned unless a
		// profile file exists in the default directory; in that case the computed path is
		// returned.
		if (useProfile && !file.exists()) {
			File oldfile = new File(dirDefault + profile + extension);
			if (!oldfile.exists())
				return "";
		}
		return path;
	}

	/**
	 * The directory is created with a single mkdir, one level only, if it is absent. The empty
	 * string is returned when it is missing and cannot be created.
	 */
	public static String settingsDirectory() {
		String path = System.getProperty(STRINGS[63]) + separator + STRINGS[62] + separator;
		File file = new File(path);
		if (!file.exists()) {
			if (file.mkdir())
				return path;
			return "";
		}
		return path;
	}

	// First decoding step for the obfuscated string constants: single-character values get an extra XOR.
	private static char[] xorChars(String s) {
		char[] chars = s.toCharArray();
		boolean sw = (chars.length == 1);
		if (sw)
			chars[0] ^= 0xD;
		return chars;
	}

	// Second decoding step: XORs every character with a repeating five-value key.
	private static String xorString(char[] chars) {
		// The array is changed in place; it comes from toCharArray in xorChars, so it is a fresh
		// copy.
		int len = chars.length;
		int i = 0;
		while (i < len) {
			char c;
			switch (i % 5) {
			case 0:
				c = 0x4;
				break;
			case 1:
				c = 0x5C;
				break;
			case 2:
				c = 0x4B;
				break;
			case 3:
				c = 0x49;
				break;
			default:
				c = 0xD;
				break;
			}
			chars[i] ^= c;
			i++;
		}
		// Interned, so equal constants share one String instance.
		return new String(chars).intern();
	}
}
