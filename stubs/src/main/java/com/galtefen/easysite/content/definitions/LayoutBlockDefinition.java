// Stand-in for the platform class com.galtefen.easysite.content.definitions.LayoutBlockDefinition: a block laid
// out by the widget its Def names ("block" element).
package com.galtefen.easysite.content.definitions;

public class LayoutBlockDefinition extends BlockDefinition {

	public LayoutBlockDefinition(String name) {
		super("block", name);
	}

	protected LayoutBlockDefinition(String tag, String name) {
		super(tag, name);
	}
}
