// Stand-in for the platform class com.galtefen.easysite.content.definitions.rest.BlockRestComponent: a block
// served through REST, with a component made for each definition below it.
package com.galtefen.easysite.content.definitions.rest;

import com.galtefen.easysite.content.definitions.BlockDefinition;
import com.galtefen.easysite.content.definitions.ContentDefinition;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class BlockRestComponent extends ContentRestComponent {

	private final List<ContentRestComponent> children = new ArrayList<ContentRestComponent>();

	public BlockRestComponent(BlockDefinition block) {
		super(block);
		for (ContentDefinition node : block.getNodes()) {
			children.add(node instanceof BlockDefinition ? new BlockRestComponent((BlockDefinition) node) : ComponentRestComponent.of(node));
		}
	}

	public BlockDefinition getBlockDefinition() {
		return (BlockDefinition) getContentDefinition();
	}

	/** Every component below the block, depth first, blocks included. */
	public LinkedList<ContentRestComponent> getChildrenRecursively() {
		LinkedList<ContentRestComponent> all = new LinkedList<ContentRestComponent>();
		for (ContentRestComponent child : children) {
			all.add(child);
			if (child instanceof BlockRestComponent) {
				all.addAll(((BlockRestComponent) child).getChildrenRecursively());
			}
		}
		return all;
	}
}
