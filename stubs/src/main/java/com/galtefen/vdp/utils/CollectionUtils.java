// Stand-in for the platform class com.galtefen.vdp.utils.CollectionUtils.
package com.galtefen.vdp.utils;

import java.util.ArrayList;
import java.util.Collection;

public class CollectionUtils {

	/** The collection's elements as the given type (ClassCastException if one is not); null stays null. */
	public static <T> Collection<T> cast(Object collection, Class<T> type) {
		if (collection == null) {
			return null;
		}
		Collection<T> result = new ArrayList<T>();
		for (Object element : (Collection<?>) collection) {
			result.add(type.cast(element));
		}
		return result;
	}
}
