// Stand-in for the platform class com.galtefen.vdp.ui.framework.widgets.components.sys.base.BaseInputComponent:
// the input of a form field, bound to a property, with its value formula, mode and required rules.
package com.galtefen.vdp.ui.framework.widgets.components.sys.base;

import com.galtefen.vdp.ui.framework.widgets.Widget;

public class BaseInputComponent extends Widget {

	private String propertyName;
	private String formula;
	private String modeFormula;
	private String requiredFormula;
	private boolean editable;
	private boolean mandatory;
	private Object value;

	public String getPropertyName() {
		return propertyName;
	}

	public void setPropertyName(String propertyName) {
		this.propertyName = propertyName;
	}

	public String getFormula() {
		return formula;
	}

	public void setFormula(String formula) {
		this.formula = formula;
	}

	public String getModeFormula() {
		return modeFormula;
	}

	public void setModeFormula(String modeFormula) {
		this.modeFormula = modeFormula;
	}

	public String getRequiredFormula() {
		return requiredFormula;
	}

	public void setRequiredFormula(String requiredFormula) {
		this.requiredFormula = requiredFormula;
	}

	public boolean isEditable() {
		return editable;
	}

	public void setEditable(Boolean editable) {
		this.editable = editable;
	}

	public boolean isMandatory() {
		return mandatory;
	}

	public void setMandatory(Boolean mandatory) {
		this.mandatory = mandatory;
	}

	public Object getValue() {
		return value;
	}

	public void setValue(Object value) {
		this.value = value;
	}
}
