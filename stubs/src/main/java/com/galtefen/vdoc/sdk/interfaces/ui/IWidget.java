// Stand-in for the platform interface com.galtefen.vdoc.sdk.interfaces.ui.IWidget: a piece of a page.
package com.galtefen.vdoc.sdk.interfaces.ui;

public interface IWidget {

	String getId();

	void setParentBlock(IBlock parentBlock);

	/** Called once the widget has its values (and, for a block, its children). */
	void afterInit();
}
