// Stand-in for the platform class com.galtefen.vdp.form.domain.WorkflowSubForm: a subform, with its name and
// its label (a localization key or a text).
package com.galtefen.vdp.form.domain;

import com.galtefen.vdp.localization.structures.LocalizationMap;

public class WorkflowSubForm extends Form {

	private final String name;
	private final String label;

	public WorkflowSubForm(String name, String label) {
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
