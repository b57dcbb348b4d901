// Stand-in for the platform class com.galtefen.vdp.localization.structures.LocalizationMap: the localized
// strings, put by key and language; an unknown key is returned as it is.
package com.galtefen.vdp.localization.structures;

import com.galtefen.vdp.ui.framework.foundation.UserFormat;
import java.util.HashMap;
import java.util.Map;

public class LocalizationMap {

	public static final String DEFAULT_LANGUAGE = "en";

	private static final Map<String, String> strings = new HashMap<String, String>();

	public static void put(String key, String language, String text) {
		strings.put(language + ":" + key, text);
	}

	public static String getString(String key) {
		return getString(key, DEFAULT_LANGUAGE);
	}

	public static String getString(String key, String language) {
		String text = strings.get(language + ":" + key);
		return text != null ? text : key;
	}

	public static String getString(String key, UserFormat format) {
		return getString(key, format.getLocale().getLanguage());
	}
}
