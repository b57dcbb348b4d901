// Stand-in for the platform class com.galtefen.vdp.utils.HTMLUtils.
package com.galtefen.vdp.utils;

import org.apache.commons.lang.StringEscapeUtils;

public class HTMLUtils {

	/** The HTML source itself, escaped to be shown as text. */
	public static String getHTMLString(String html) {
		return StringEscapeUtils.escapeHtml(html);
	}
}
