// Stand-in for the platform's file definition of a library: its extended properties, each backed by a list
// or by none.
package com.galtefen.vdoc.sdk.impl;

import com.galtefen.vdoc.sdk.interfaces.IList;
import com.galtefen.vdoc.sdk.interfaces.ILibrary;
import java.util.HashMap;
import java.util.Map;

public class Definition {

	private final Map<String, Property> properties = new HashMap<String, Property>();

	public void addProperty(String name, IList list) {
		properties.put(name, new Property(list));
	}

	/** The named property, null when the definition has none. */
	public Property getProperty(String name) {
		return properties.get(name);
	}

	/** A property; it keeps its list itself, so the library is not read. */
	public record Property(IList list) {

		public boolean hasList() {
			return list != null;
		}

		public IList getList(ILibrary library) {
			return list;
		}
	}
}
