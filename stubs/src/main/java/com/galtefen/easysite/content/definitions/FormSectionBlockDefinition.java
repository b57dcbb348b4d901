// Stand-in for the platform class com.galtefen.easysite.content.definitions.FormSectionBlockDefinition: a form
// section ("section" element) with its display rule, task and formula values.
package com.galtefen.easysite.content.definitions;

import com.galtefen.vdoc.sdk.interfaces.ui.definitions.IFormSectionBlockDefinition;

public class FormSectionBlockDefinition extends LayoutBlockDefinition implements IFormSectionBlockDefinition {

	public FormSectionBlockDefinition(String name) {
		super("section", name);
	}

	public String getDisplay() {
		return (String) getValue("display");
	}

	public String getTask() {
		return (String) getValue("task");
	}

	public String getFormula() {
		return (String) getValue("formula");
	}
}
