// Stand-in for the platform class com.galtefen.vdp.resource.domain.Property: a field of a catalog, with its
// name and its label (a localization key or a text).
package com.galtefen.vdp.resource.domain;

import com.galtefen.vdp.localization.structures.LocalizationMap;

public class Property {

	private final String name;
	private final String label;

	public Property(String name, String label) {
		this.name = name;
		this.label = label;
	}

	public String getName() {
		return name;
	}

	public String getLabel(String language) {
		return LocalizationMap.getString(label, language);
	}
}
