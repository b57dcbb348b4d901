// Stand-in for the platform class com.galtefen.easysite.content.classes.CustomFormObject: a custom form's
// formulas by field (or fragment) name, and their dependency tree.
package com.galtefen.easysite.content.classes;

import com.galtefen.commons.formulas.Formula;
import java.util.HashMap;
import java.util.Map;

public class CustomFormObject {

	private final Map<String, Formula> fieldFormulas = new HashMap<String, Formula>();
	private final FormulaTree formulaTree = new FormulaTree();

	public void addFieldFormula(String name, Formula formula) {
		fieldFormulas.put(name, formula);
	}

	public Formula getFieldFormula(String name) {
		return fieldFormulas.get(name);
	}

	public FormulaTree getFormulaTree() {
		return formulaTree;
	}
}
