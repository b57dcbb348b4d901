// Stand-in for the platform class com.galtefen.vdp.view.request.constraints.PropertyConstraint: a document
// property tested against a value. Operator 14 is "contains, ignoring case", any other is "equals"; the
// property "dyn_Content" stands for every value of the document.
package com.galtefen.vdp.view.request.constraints;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.Objects;
import org.apache.commons.lang3.StringUtils;

public class PropertyConstraint {

	private final String name;
	private final int operator;
	private final Object value;

	public PropertyConstraint(String name, int operator, Object value) {
		this.name = name;
		this.operator = operator;
		this.value = value;
	}

	public boolean accept(Map<String, Object> values) {
		Collection<Object> tested = "dyn_Content".equals(name) ? values.values() : Collections.singleton(values.get(name));
		for (Object v : tested) {
			if (operator == 14 ? StringUtils.containsIgnoreCase(Objects.toString(v, ""), Objects.toString(value)) : Objects.equals(v, value)) {
				return true;
			}
		}
		return false;
	}
}
