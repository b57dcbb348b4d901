// Stand-in for the platform interface com.galtefen.vdoc.sdk.interfaces.ui.IBlock: a widget holding child
// widgets and fragments.
package com.galtefen.vdoc.sdk.interfaces.ui;

import com.galtefen.vdoc.sdk.interfaces.ui.definitions.IFragmentComponent;
import com.galtefen.vdp.ui.framework.widgets.components.sys.base.FragmentComponent;
import java.util.LinkedList;
import java.util.List;

public interface IBlock extends IWidget {

	void setCssClass(String cssClass);

	void addChild(IWidget child);

	void addFragment(FragmentComponent fragment);

	/** Every widget below the block, depth first, blocks included. */
	LinkedList<IWidget> getChildrenRecursively();

	/** The first widget below the block with that id, or null. */
	IWidget getChildRecursively(String id);

	/** The fragments of the block and of the blocks below it. */
	List<IFragmentComponent> getFragmentsRecursively();
}
