// Stand-in for the platform class com.galtefen.vdp.form.domain.AbstractMailForm: a mail form, with its inline
// styles by name (".title" -> "font-weight:bold").
package com.galtefen.vdp.form.domain;

import java.util.HashMap;
import java.util.Map;

public class AbstractMailForm extends Form {

	private final Map<String, String> styles = new HashMap<String, String>();

	public boolean isMailForm() {
		return true;
	}

	public void putStyle(String name, String style) {
		styles.put(name, style);
	}

	public boolean isStyle(String name) {
		return styles.containsKey(name);
	}

	public String getStyle(String name) {
		return styles.get(name);
	}
}
