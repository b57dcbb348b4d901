// Stand-in for the platform class com.galtefen.vdp.utils.StringUtils: string helpers, handed on to commons-lang3.
package com.galtefen.vdp.utils;

import java.util.ArrayList;
import java.util.Collection;

public class StringUtils {

	public static boolean isEmpty(String s) {
		return org.apache.commons.lang3.StringUtils.isEmpty(s);
	}

	public static boolean isNotEmpty(String s) {
		return org.apache.commons.lang3.StringUtils.isNotEmpty(s);
	}

	public static boolean equals(String a, String b) {
		return org.apache.commons.lang3.StringUtils.equals(a, b);
	}

	public static boolean equalsIgnoreCase(String a, String b) {
		return org.apache.commons.lang3.StringUtils.equalsIgnoreCase(a, b);
	}

	public static boolean startsWith(String s, String prefix) {
		return org.apache.commons.lang3.StringUtils.startsWith(s, prefix);
	}

	/** Replaces every occurrence of the literal search string. */
	public static String replaceAll(String text, String search, String replacement) {
		return org.apache.commons.lang3.StringUtils.replace(text, search, replacement);
	}

	/** Replaces the first occurrence of the literal search string. */
	public static String replaceFirst(String text, String search, String replacement) {
		return org.apache.commons.lang3.StringUtils.replaceOnce(text, search, replacement);
	}

	/** Finds, without regular expressions, each "start...end" part of the text, delimiters included. */
	public static Collection<String> findNoRegEx(String text, String start, String end) {
		Collection<String> found = new ArrayList<String>();
		int from = 0;
		while (text != null) {
			int begin = text.indexOf(start, from);
			int stop = begin < 0 ? -1 : text.indexOf(end, begin + start.length());
			if (stop < 0) {
				break;
			}
			found.add(text.substring(begin, stop + end.length()));
			from = stop + end.length();
		}
		return found;
	}

	/** Drops the separators and capitalizes the letter after each: "css-class" gives "cssClass". */
	public static String removeCharactersAndCapitalize(String text, char[] separators) {
		StringBuilder sb = new StringBuilder();
		boolean upper = false;
		for (char c : text.toCharArray()) {
			if (org.apache.commons.lang3.ArrayUtils.contains(separators, c)) {
				upper = true;
			} else {
				sb.append(upper ? Character.toUpperCase(c) : c);
				upper = false;
			}
		}
		return sb.toString();
	}
}
