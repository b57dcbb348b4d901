// Stand-in for the platform class TranslationServiceAccess: a key's translation, read from the LocalizationMap
// in the language of the locale or of the run data. The kind and the arguments are not used.
package com.galtefen.vdocportal.translation.services;

import com.galtefen.vdoc.sdk.impl.EzsExecutionContext;
import com.galtefen.vdp.localization.structures.LocalizationMap;
import java.util.Locale;

public class TranslationServiceAccess {

	public static String getTranslation(String key, Locale locale, int kind, Object arguments) {
		return LocalizationMap.getString(key, locale.getLanguage());
	}

	public static String getTranslation(String key, EzsExecutionContext runData, int kind, Object arguments) {
		return getTranslation(key, runData.getLocale(), kind, arguments);
	}
}
