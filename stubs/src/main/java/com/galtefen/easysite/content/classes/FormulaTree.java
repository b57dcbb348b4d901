// Stand-in for the platform class com.galtefen.easysite.content.classes.FormulaTree: the tree of formula
// dependencies, each node naming the fields its formula reads.
package com.galtefen.easysite.content.classes;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FormulaTree {

	private final Map<String, Collection<String>> nodes = new LinkedHashMap<String, Collection<String>>();

	public void addNode(String name, Collection<String> dependencies) {
		nodes.put(name, dependencies);
	}

	/** The node names, each after the nodes it depends on (a cycle is cut where it closes). */
	public List<String> getOrder() {
		List<String> order = new ArrayList<String>();
		List<String> visiting = new ArrayList<String>();
		for (String name : nodes.keySet()) {
			visit(name, order, visiting);
		}
		return order;
	}

	private void visit(String name, List<String> order, List<String> visiting) {
		if (!nodes.containsKey(name) || order.contains(name) || visiting.contains(name)) {
			return;
		}
		visiting.add(name);
		for (String dependency : nodes.get(name)) {
			visit(dependency, order, visiting);
		}
		order.add(name);
	}
}
