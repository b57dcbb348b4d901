// Stand-in for the platform class com.galtefen.vdp.ui.framework.document.FragmentDependency: the tracker of a
// document's fragments, whose display formulas depend on fields.
package com.galtefen.vdp.ui.framework.document;

import com.galtefen.vdp.ui.framework.widgets.components.sys.base.FragmentComponent;
import java.util.ArrayList;
import java.util.List;

public class FragmentDependency {

	private final List<FragmentComponent> fragments = new ArrayList<FragmentComponent>();

	public void addFragment(FragmentComponent fragment) {
		fragments.add(fragment);
	}

	public List<FragmentComponent> getFragments() {
		return fragments;
	}
}
