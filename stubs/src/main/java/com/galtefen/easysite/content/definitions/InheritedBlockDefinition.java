// Stand-in for the platform class com.galtefen.easysite.content.definitions.InheritedBlockDefinition: a block
// taken over from a parent form ("inherited-block" element).
package com.galtefen.easysite.content.definitions;

public class InheritedBlockDefinition extends BlockDefinition {

	public InheritedBlockDefinition(String name) {
		super("inherited-block", name);
	}
}
