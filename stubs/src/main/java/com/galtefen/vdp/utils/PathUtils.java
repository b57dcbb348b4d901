// Stand-in for the platform class com.galtefen.vdp.utils.PathUtils: file paths made plain.
package com.galtefen.vdp.utils;

import java.nio.file.Path;

public class PathUtils {

	/** Drops "." and "dir/.." parts and doubled separators: "a//b/../c" gives "a/c". */
	public static String normalize(String path) {
		return Path.of(path.replace('\\', '/')).normalize().toString();
	}
}
