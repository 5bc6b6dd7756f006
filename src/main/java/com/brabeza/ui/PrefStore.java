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
	private static Properties props = null;
	private static boolean ioWarned = false;
	private static String profile = xorString(xorChars(""));
	private static String extension = xorString(xorChars(""));
	public static final String separator = System.getProperty(xorString(xorChars("")));
	private static final String[] LEGACY_KEYS = {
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
	public static final String[] keys = {
		LEGACY_KEYS[39],
		LEGACY_KEYS[49],
		LEGACY_KEYS[8],
		LEGACY_KEYS[40]
	};
	public static final String defaultSetting = Localizer.translate(xorString(xorChars("")));
	public static final String defaultLocale = Localizer.translate(xorString(xorChars("")));
	public static final String defaultTheme = Localizer.translate(xorString(xorChars("")));
	public static final String zeroValue = Integer.toString(0);
	private static final Vector<PropertyListener> listeners = new Vector<PropertyListener>();
	private static final Map<String, Vector<PropertyListener>> listenersByKey = new HashMap<String, Vector<PropertyListener>>();
	public static boolean stopOnFirst;

	public static void addListener(String key, PropertyListener listener) {
		Vector<PropertyListener> listeners = listenersFor(key, true);
		listeners.add(listener);
	}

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

	public static String get(String name) {
		try {
			return readValue(name);
		} catch (Exception ex) {
			Log.error(Localizer.translate(LEGACY_KEYS[3]) + LEGACY_KEYS[4] + name);
		}
		return "";
	}

	public static void set(String key, String value) {
		try {
			writeValue(key, value);
		} catch (IOException ex) {
			if (!ioWarned) {
				Log.warn(Localizer.translate(LEGACY_KEYS[6]));
				ioWarned = true;
			}
		} catch (Exception ex) {
			Log.error(Localizer.translate(LEGACY_KEYS[3]) + LEGACY_KEYS[4] + key);
		}
	}

	private static String readValue(String key) throws Exception {
		if (!isKnownKey(key)) {
			StringBuffer msg = new StringBuffer(Localizer.translate(LEGACY_KEYS[5]));
			msg.append(key);
			throw new Exception(msg.toString());
		}
		if (props == null) {
			props = new Properties();
			try {
				load();
			} catch (IOException ioe) {
			}
		}
		if (!props.containsKey(key)) {
			setDefault(key);
		}
		return props.getProperty(key);
	}

	private static void writeValue(String key, String value) throws Exception {
		if (!isKnownKey(key)) {
			throw new Exception(Localizer.translate(LEGACY_KEYS[5]));
		}
		String oldValue = readValue(key);
		props.setProperty(key, value);
		fireChanged(key, value, oldValue);
		store();
	}

	private static boolean isKnownKey(String key) {
		return key.equals(LEGACY_KEYS[41]) || key.equals(LEGACY_KEYS[15]) || key.equals(LEGACY_KEYS[54])
				|| key.equals(LEGACY_KEYS[36]) || key.equals(LEGACY_KEYS[27]) || key.equals(LEGACY_KEYS[53])
				|| key.equals(LEGACY_KEYS[26]) || key.equals(LEGACY_KEYS[10]) || key.equals(LEGACY_KEYS[60])
				|| key.equals(LEGACY_KEYS[28]) || key.equals(LEGACY_KEYS[57]) || key.equals(LEGACY_KEYS[19])
				|| key.equals(LEGACY_KEYS[16]) || key.equals(LEGACY_KEYS[21]) || key.equals(LEGACY_KEYS[38])
				|| key.equals(LEGACY_KEYS[9]) || key.equals(LEGACY_KEYS[17]) || key.equals(LEGACY_KEYS[51])
				|| key.equals(LEGACY_KEYS[44]) || key.equals(LEGACY_KEYS[29]) || key.equals(LEGACY_KEYS[37])
				|| key.equals(LEGACY_KEYS[20]) || key.equals(LEGACY_KEYS[39]) || key.equals(LEGACY_KEYS[49])
				|| key.equals(LEGACY_KEYS[8]) || key.equals(LEGACY_KEYS[40]) || key.equals(LEGACY_KEYS[18])
				|| key.equals(LEGACY_KEYS[45]) || key.equals(LEGACY_KEYS[22]) || key.equals(LEGACY_KEYS[14])
				|| key.equals(LEGACY_KEYS[11]) || key.equals(LEGACY_KEYS[43]) || key.equals(LEGACY_KEYS[32])
				|| key.equals(LEGACY_KEYS[25]) || key.equals(LEGACY_KEYS[46]) || key.equals(LEGACY_KEYS[33])
				|| key.equals(LEGACY_KEYS[59]) || key.equals(LEGACY_KEYS[55]) || key.equals(LEGACY_KEYS[35])
				|| key.equals(LEGACY_KEYS[42]) || key.equals(LEGACY_KEYS[13]) || key.equals(LEGACY_KEYS[58])
				|| key.equals(LEGACY_KEYS[30]) || key.equals(LEGACY_KEYS[48]) || key.equals(LEGACY_KEYS[56])
				|| key.equals(LEGACY_KEYS[52]) || key.equals(LEGACY_KEYS[31]) || key.equals(LEGACY_KEYS[12])
				|| key.equals(LEGACY_KEYS[23]) || key.equals(LEGACY_KEYS[47]) || key.equals(LEGACY_KEYS[34])
				|| key.equals(LEGACY_KEYS[24]) || key.equals(LEGACY_KEYS[50]) || key.equals(LEGACY_KEYS[7]);
	}

	public static String defaultFor(String key) {
		if (key.equals(LEGACY_KEYS[27]) || key.equals(LEGACY_KEYS[16]))
			return "";
		if (key.equals(LEGACY_KEYS[31]))
			return LEGACY_KEYS[71];
		if (key.equals(LEGACY_KEYS[24]))
			return "";
		if (key.equals(LEGACY_KEYS[36]))
			return zeroValue;
		if (key.equals(LEGACY_KEYS[26]))
			return "";
		if (key.equals(LEGACY_KEYS[53]))
			return DateFormatHelper.getCurrentPattern(false);
		if (key.equals(LEGACY_KEYS[21]) || key.equals(LEGACY_KEYS[44]) || key.equals(LEGACY_KEYS[50])
				|| key.equals(LEGACY_KEYS[7]))
			return "";
		if (key.equals(LEGACY_KEYS[38]))
			return LEGACY_KEYS[70];
		if (key.equals(LEGACY_KEYS[51]))
			return defaultLocale;
		if (key.equals(LEGACY_KEYS[37]))
			return defaultTheme;
		if (key.equals(LEGACY_KEYS[9]) || key.equals(LEGACY_KEYS[17]))
			return "";
		if (key.equals(LEGACY_KEYS[20]))
			return defaultSetting;
		if (key.equals(LEGACY_KEYS[25]))
			return LEGACY_KEYS[69];
		if (key.equals(LEGACY_KEYS[46]))
			return LEGACY_KEYS[68];
		if (key.equals(LEGACY_KEYS[33]))
			return LEGACY_KEYS[69];
		if (key.equals(LEGACY_KEYS[59]))
			return LEGACY_KEYS[68];
		if (key.equals(LEGACY_KEYS[55]))
			return LEGACY_KEYS[69];
		if (key.equals(LEGACY_KEYS[35]))
			return LEGACY_KEYS[68];
		if (key.equals(LEGACY_KEYS[18]))
			return LEGACY_KEYS[64];
		if (key.equals(LEGACY_KEYS[45]))
			return LEGACY_KEYS[72];
		if (key.equals(LEGACY_KEYS[22]))
			return LEGACY_KEYS[66];
		if (key.equals(LEGACY_KEYS[14]))
			return LEGACY_KEYS[66];
		if (key.equals(LEGACY_KEYS[11]))
			return LEGACY_KEYS[77];
		if (key.equals(LEGACY_KEYS[43]))
			return LEGACY_KEYS[79];
		if (key.equals(LEGACY_KEYS[32]))
			return "";
		if (key.equals(LEGACY_KEYS[42]))
			return LEGACY_KEYS[75];
		if (key.equals(LEGACY_KEYS[13]))
			return LEGACY_KEYS[73];
		if (key.equals(LEGACY_KEYS[58]))
			return LEGACY_KEYS[76];
		if (key.equals(LEGACY_KEYS[30]))
			return LEGACY_KEYS[78];
		if (key.equals(LEGACY_KEYS[48]))
			return LEGACY_KEYS[67];
		if (key.equals(LEGACY_KEYS[56]))
			return LEGACY_KEYS[65];
		if (key.equals(LEGACY_KEYS[29]))
			return "";
		if (key.equals(LEGACY_KEYS[52]))
			return "";
		if (key.equals(LEGACY_KEYS[23]))
			return LEGACY_KEYS[74];
		return "";
	}

	static void setDefault(String key) {
		String value = defaultFor(key);
		props.setProperty(key, value);
	}

	private static void load() throws IOException {
		String path = settingsPath(true);
		File file = new File(path);
		if (!file.exists()) {
			File oldfile = new File(LEGACY_KEYS[61]);
			if (oldfile.exists())
				oldfile.renameTo(file);
		}
		try (FileInputStream in = new FileInputStream(path)) {
			props.load(in);
		}
	}

	private static void store() throws IOException {
		String path = settingsPath(false);
		try (FileOutputStream out = new FileOutputStream(path)) {
			props.store(out, "");
		}
	}

	public static void saveQuietly() {
		try {
			if (props != null)
				store();
		} catch (IOException ex) {
			Log.warn(Localizer.translate(LEGACY_KEYS[6]));
		}
	}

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

	private static String settingsPath(boolean useProfile) {
		String strProfile = LEGACY_KEYS[2];
		try {
			strProfile = System.getProperty(LEGACY_KEYS[0]);
		} catch (Exception ex) {
		}
		String directory = settingsDirectory();
		String dirDefault = LEGACY_KEYS[1] + separator;
		String base = directory.equals("") ? dirDefault : directory;
		String path = base + stripSpaces(strProfile) + extension;
		File file = new File(path);
		if (useProfile && !file.exists()) {
			File oldfile = new File(dirDefault + profile + extension);
			if (!oldfile.exists())
				return "";
		}
		return path;
	}

	public static String settingsDirectory() {
		String path = System.getProperty(LEGACY_KEYS[63]) + separator + LEGACY_KEYS[62] + separator;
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
		return new String(chars).intern();
	}
}
