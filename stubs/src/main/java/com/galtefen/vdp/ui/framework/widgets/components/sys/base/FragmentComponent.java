// Stand-in for the platform class com.galtefen.vdp.ui.framework.widgets.components.sys.base.FragmentComponent:
// the widget of a fragment, linked to the widgets it groups, with its display formula once parsed.
package com.galtefen.vdp.ui.framework.widgets.components.sys.base;

import com.galtefen.commons.formulas.Formula;
import com.galtefen.vdoc.sdk.interfaces.ui.IWidget;
import com.galtefen.vdoc.sdk.interfaces.ui.definitions.IFragmentComponent;
import com.galtefen.vdoc.sdk.interfaces.ui.definitions.IFragmentDefinition;
import java.util.ArrayList;
import java.util.List;

public class FragmentComponent implements IFragmentComponent {

	private final IFragmentDefinition definition;
	private final List<IWidget> children = new ArrayList<IWidget>();
	private Formula formula;

	public FragmentComponent(IFragmentDefinition definition) {
		this.definition = definition;
	}

	public String getId() {
		return definition.getId();
	}

	public String getName() {
		return definition.getName();
	}

	public String getDisplayConditionsFormula() {
		return definition.getDisplayConditionsFormula();
	}

	public void addChild(IWidget child) {
		children.add(child);
	}

	public List<IWidget> getChildren() {
		return children;
	}

	public Formula getFormula() {
		return formula;
	}

	public void setFormula(Formula formula) {
		this.formula = formula;
	}
}
