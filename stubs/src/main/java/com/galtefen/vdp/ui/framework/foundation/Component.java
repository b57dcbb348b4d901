// Stand-in for the platform class com.galtefen.vdp.ui.framework.foundation.Component: a navigation screen
// whose variables fill the "${name}" expressions of a text (an unknown name is left as it is).
package com.galtefen.vdp.ui.framework.foundation;

import java.util.HashMap;
import java.util.Map;

public class Component {

	private final Map<String, Object> variables = new HashMap<String, Object>();

	public void put(String name, Object value) {
		variables.put(name, value);
	}

	public String evaluateExpressions(String text) {
		String result = text;
		for (Map.Entry<String, Object> entry : variables.entrySet()) {
			result = result.replace("${" + entry.getKey() + "}", String.valueOf(entry.getValue()));
		}
		return result;
	}
}
