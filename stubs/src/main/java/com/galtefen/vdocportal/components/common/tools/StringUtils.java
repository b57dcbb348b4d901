// Stand-in for the platform class com.galtefen.vdocportal.components.common.tools.StringUtils: HTML to text,
// handed on to jsoup.
package com.galtefen.vdocportal.components.common.tools;

import org.jsoup.Jsoup;

public class StringUtils {

	public static String htmlToText(String html) {
		return html == null ? null : Jsoup.parse(html).text();
	}
}
