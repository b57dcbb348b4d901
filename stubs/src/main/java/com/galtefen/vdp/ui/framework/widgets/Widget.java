// Stand-in for the platform class com.galtefen.vdp.ui.framework.widgets.Widget: the base of the widgets, with
// the id, the parent block and an afterInit that does nothing.
package com.galtefen.vdp.ui.framework.widgets;

import com.galtefen.vdoc.sdk.interfaces.ui.IBlock;
import com.galtefen.vdoc.sdk.interfaces.ui.IWidget;

public class Widget implements IWidget {

	private String id;
	private IBlock parentBlock;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public IBlock getParentBlock() {
		return parentBlock;
	}

	public void setParentBlock(IBlock parentBlock) {
		this.parentBlock = parentBlock;
	}

	public void afterInit() {
	}
}
