// Stand-in for the platform class com.galtefen.vdp.ui.core.document.StdConverterContext: script values to Java.
package com.galtefen.vdp.ui.core.document;

import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.Wrapper;

public class StdConverterContext {

	/**
	 * Wrapped Java objects are unwrapped, undefined gives null, script strings give Strings, and whole
	 * numbers in the int range give Integers (a script number is a double).
	 */
	public static Object unwrap(Object value) {
		if (value instanceof Wrapper) {
			return ((Wrapper) value).unwrap();
		}
		if (value == null || Undefined.isUndefined(value)) {
			return null;
		}
		if (value instanceof Double && (Double) value == Math.rint((Double) value) && Math.abs((Double) value) <= Integer.MAX_VALUE) {
			return ((Double) value).intValue();
		}
		if (value instanceof CharSequence) {
			return value.toString();
		}
		return value;
	}
}
