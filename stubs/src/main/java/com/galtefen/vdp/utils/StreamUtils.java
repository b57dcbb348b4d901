// Stand-in for the platform class com.galtefen.vdp.utils.StreamUtils.
package com.galtefen.vdp.utils;

import java.io.Closeable;
import java.io.IOException;

public class StreamUtils {

	/** Closes the stream, if any, ignoring a failure. */
	public static void CloseSafe(Closeable stream) {
		try {
			if (stream != null) {
				stream.close();
			}
		} catch (IOException e) {
		}
	}
}
