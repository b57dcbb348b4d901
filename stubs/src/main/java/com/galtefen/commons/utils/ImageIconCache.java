// Stand-in for the platform class com.galtefen.commons.utils.ImageIconCache: the URI of a named icon ("lock",
// or a file extension; "file" when empty) in a size ("small", "large"), and file name extensions.
package com.galtefen.commons.utils;

public class ImageIconCache {

	public static String getIconUri(String name, String size) {
		return "/images/icons/" + size + "/" + (name.isEmpty() ? "file" : name.toLowerCase()) + ".png";
	}

	public static String getIconUriFromFilename(String filename, String size) {
		return getIconUri(getExtension(filename), size);
	}

	/** The text after the name's last dot, "" when there is none. */
	public static String getExtension(String filename) {
		int dot = filename.lastIndexOf('.');
		return dot < 0 ? "" : filename.substring(dot + 1);
	}
}
