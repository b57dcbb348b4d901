// Stand-in for the platform class com.galtefen.vdp.tools.ConverterService: a byte size as text in the
// format's locale ("512 B", "1.5 KB").
package com.galtefen.vdp.tools;

import com.galtefen.vdp.ui.framework.foundation.UserFormat;

public class ConverterService {

	public static String convertSizeToString(long size, UserFormat format) {
		String[] units = { "B", "KB", "MB", "GB" };
		double value = size;
		int unit = 0;
		while (value >= 1024 && unit < units.length - 1) {
			value /= 1024;
			unit++;
		}
		return unit == 0 ? size + " B" : String.format(format.getLocale(), "%.1f %s", value, units[unit]);
	}
}
