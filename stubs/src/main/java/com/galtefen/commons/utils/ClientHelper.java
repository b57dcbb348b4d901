// Stand-in for the platform class com.galtefen.commons.utils.ClientHelper: what a client's user agent tells.
package com.galtefen.commons.utils;

import org.apache.commons.lang3.StringUtils;

public class ClientHelper {

	public static boolean isMobile(String userAgent) {
		return StringUtils.containsAny(userAgent, "Mobile", "Android", "iPhone");
	}
}
