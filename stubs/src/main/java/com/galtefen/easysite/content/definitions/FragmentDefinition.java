// Stand-in for the platform class com.galtefen.easysite.content.definitions.FragmentDefinition: a fragment
// ("fragment" element): its name, id, display conditions "formula", and the definitions it groups.
package com.galtefen.easysite.content.definitions;

import com.galtefen.vdoc.sdk.interfaces.ui.definitions.IContentDefinition;
import com.galtefen.vdoc.sdk.interfaces.ui.definitions.IFragmentDefinition;
import java.util.ArrayList;
import java.util.List;

public class FragmentDefinition extends ContentDefinition implements IFragmentDefinition {

	private final List<IContentDefinition> children = new ArrayList<IContentDefinition>();

	public FragmentDefinition(String name) {
		super("fragment", name);
	}

	public String getDisplayConditionsFormula() {
		return (String) getValue("formula");
	}

	public List<IContentDefinition> getChildren() {
		return children;
	}
}
