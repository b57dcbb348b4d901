// Stand-in for the platform class com.galtefen.vdp.ui.framework.widgets.blocks.sys.layouts.SimpleBlock: a block
// that holds its child widgets and fragments in order.
package com.galtefen.vdp.ui.framework.widgets.blocks.sys.layouts;

import com.galtefen.vdoc.sdk.interfaces.ui.IBlock;
import com.galtefen.vdoc.sdk.interfaces.ui.IWidget;
import com.galtefen.vdoc.sdk.interfaces.ui.definitions.IFragmentComponent;
import com.galtefen.vdp.ui.framework.widgets.Widget;
import com.galtefen.vdp.ui.framework.widgets.components.sys.base.FragmentComponent;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class SimpleBlock extends Widget implements IBlock {

	private String cssClass;
	private final List<IWidget> children = new ArrayList<IWidget>();
	private final List<IFragmentComponent> fragments = new ArrayList<IFragmentComponent>();

	public String getCssClass() {
		return cssClass;
	}

	public void setCssClass(String cssClass) {
		this.cssClass = cssClass;
	}

	/** A null child (a component without widget) is left out. */
	public void addChild(IWidget child) {
		if (child != null) {
			children.add(child);
		}
	}

	public void addFragment(FragmentComponent fragment) {
		fragments.add(fragment);
	}

	public LinkedList<IWidget> getChildrenRecursively() {
		LinkedList<IWidget> all = new LinkedList<IWidget>();
		for (IWidget child : children) {
			all.add(child);
			if (child instanceof IBlock) {
				all.addAll(((IBlock) child).getChildrenRecursively());
			}
		}
		return all;
	}

	public IWidget getChildRecursively(String id) {
		for (IWidget child : getChildrenRecursively()) {
			if (id != null && id.equals(child.getId())) {
				return child;
			}
		}
		return null;
	}

	public List<IFragmentComponent> getFragmentsRecursively() {
		List<IFragmentComponent> all = new ArrayList<IFragmentComponent>(fragments);
		for (IWidget child : getChildrenRecursively()) {
			if (child instanceof SimpleBlock) {
				all.addAll(((SimpleBlock) child).fragments);
			}
		}
		return all;
	}
}
