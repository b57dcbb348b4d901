// Stand-in for the platform class com.galtefen.easysite.content.definitions.rest.ComponentRestComponent: a
// component served through REST; its values ("property-name", "mode", "required", "formula", "editable",
// "mandatory") are its definition's.
package com.galtefen.easysite.content.definitions.rest;

import com.galtefen.easysite.content.definitions.ContentDefinition;
import com.galtefen.vdoc.sdk.interfaces.ui.definitions.IActionHistoryDefinition;
import com.galtefen.vdoc.sdk.interfaces.ui.definitions.IButtonDefinition;
import com.galtefen.vdoc.sdk.interfaces.ui.definitions.IFieldLabelDefinition;
import com.galtefen.vdp.resource.domain.Property;

public class ComponentRestComponent extends ContentRestComponent {

	public ComponentRestComponent(ContentDefinition component) {
		super(component);
	}

	/** The component of a definition; buttons, field labels and action histories, by their Def's widget, carry their kind. */
	public static ComponentRestComponent of(ContentDefinition component) {
		String widget = component.getDef() == null ? null : component.getDef().getWidget();
		if (widget == null) {
			return new ComponentRestComponent(component);
		} else if (widget.endsWith(".ButtonComponent")) {
			return new Button(component);
		} else if (widget.endsWith(".FieldLabelComponent")) {
			return new FieldLabel(component);
		} else if (widget.endsWith(".ActionHistoryComponent")) {
			return new ActionHistory(component);
		}
		return new ComponentRestComponent(component);
	}

	static class Button extends ComponentRestComponent implements IButtonDefinition {
		Button(ContentDefinition component) {
			super(component);
		}
	}

	static class FieldLabel extends ComponentRestComponent implements IFieldLabelDefinition {
		FieldLabel(ContentDefinition component) {
			super(component);
		}
	}

	static class ActionHistory extends ComponentRestComponent implements IActionHistoryDefinition {
		ActionHistory(ContentDefinition component) {
			super(component);
		}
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
