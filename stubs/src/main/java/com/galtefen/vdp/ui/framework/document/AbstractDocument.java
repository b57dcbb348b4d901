// Stand-in for the platform class com.galtefen.vdp.ui.framework.document.AbstractDocument: a document's field
// controls by property name, its fragments, and the run of its field formulas.
package com.galtefen.vdp.ui.framework.document;

import com.galtefen.commons.formulas.Formula;
import com.galtefen.easysite.content.classes.CustomFormObject;
import com.galtefen.vdp.ui.framework.widgets.components.sys.base.BaseInputComponent;
import com.galtefen.vdp.workflow.classes.FormulaResource;
import java.util.LinkedHashMap;
import java.util.Map;

public class AbstractDocument {

	private final Map<String, BaseInputComponent> fieldControls = new LinkedHashMap<String, BaseInputComponent>();
	private final Map<String, boolean[]> fieldModes = new LinkedHashMap<String, boolean[]>();
	private final FragmentDependency fragmentDependency = new FragmentDependency();

	public void addFieldControl(String propertyName, BaseInputComponent input, boolean editable, boolean required) {
		fieldControls.put(propertyName, input);
		fieldModes.put(propertyName, new boolean[] { editable, required });
	}

	/** The { editable, required } flags of a registered field, or null. */
	public boolean[] getFieldMode(String propertyName) {
		return fieldModes.get(propertyName);
	}

	public FragmentDependency getFragmentDependency() {
		return fragmentDependency;
	}

	/**
	 * Computes the formula of each registered field, dependencies first, from the resource's values: the
	 * result goes into the resource and into the field's input.
	 */
	public void executeFormula(CustomFormObject customFormObject, FormulaResource resource) {
		for (String name : customFormObject.getFormulaTree().getOrder()) {
			Formula formula = customFormObject.getFieldFormula(name);
			BaseInputComponent input = fieldControls.get(name);
			if (formula != null && input != null) {
				Object value = formula.evaluate(resource);
				resource.setValue(name, value);
				input.setValue(value);
			}
		}
	}
}
