// Stand-in for the platform class com.galtefen.vdp.resource.domain.Resource: a stored data record with
// its field values by name.
package com.galtefen.vdp.resource.domain;

import java.util.HashMap;
import java.util.Map;

public class Resource {

	private final Map<String, Object> values = new HashMap<String, Object>();

	public Object getValue(String name) {
		return values.get(name);
	}

	public void setValue(String name, Object value) {
		values.put(name, value);
	}
}
