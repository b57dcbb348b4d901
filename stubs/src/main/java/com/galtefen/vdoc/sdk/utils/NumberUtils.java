// Stand-in for the platform class com.galtefen.vdoc.sdk.utils.NumberUtils: number tests, handed on to
// commons-lang3.
package com.galtefen.vdoc.sdk.utils;

public class NumberUtils {

	public static boolean isNumber(String s) {
		return org.apache.commons.lang3.math.NumberUtils.isCreatable(s);
	}
}
