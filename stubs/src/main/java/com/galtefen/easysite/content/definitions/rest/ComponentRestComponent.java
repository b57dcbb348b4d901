// Stand-in for the platform class com.galtefen.easysite.content.definitions.rest.ComponentRestComponent: a
// component served through REST; its values ("property-name", "mode", "required", "formula", "editable",
// "mandatory") are its definition's.
package com.galtefen.easysite.content.definitions.rest;

import com.galtefen.easysite.content.definitions.ContentDefinition;
import com.galtefen.vdp.resource.domain.Property;

public class ComponentRestComponent extends ContentRestComponent {

	public ComponentRestComponent(ContentDefinition component) {
		super(component);
	}

	public Object getValue(String key) {
		return getContentDefinition().getValue(key);
	}

	/** The property named by the "property-name" value, or null. */
	public Property getProperty() {
		String name = (String) getValue("property-name");
		return name == null ? null : new Property(name, name);
	}

	public boolean isEditable() {
		return Boolean.TRUE.equals(getValue("editable"));
	}

	public boolean isMandatory() {
		return Boolean.TRUE.equals(getValue("mandatory"));
	}
}
