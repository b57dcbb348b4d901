// Stand-in for the platform class com.galtefen.vdp.utils.XMLUtil: child element selection in a DOM.
package com.galtefen.vdp.utils;

import java.util.ArrayList;
import java.util.List;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XMLUtil {

	/** The first child element of that name, or null. */
	public static Element selectChildElement(Element parent, String name) {
		List<Element> children = selectChildNodes(parent, name);
		return children.isEmpty() ? null : children.get(0);
	}

	/** Follows the path from the document: the first name is the root element's. */
	public static Element selectChildElement(Document document, String[] path) {
		Element current = document.getDocumentElement();
		if (current == null || !current.getTagName().equals(path[0])) {
			return null;
		}
		for (int i = 1; i < path.length && current != null; i++) {
			current = selectChildElement(current, path[i]);
		}
		return current;
	}

	/** The elements at the end of the path of child names below the parent. */
	public static List<Element> selectChildNodes(Element parent, String... path) {
		List<Element> current = new ArrayList<Element>();
		if (parent != null) {
			current.add(parent);
		}
		for (String name : path) {
			List<Element> next = new ArrayList<Element>();
			for (Element element : current) {
				for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
					if (node instanceof Element && ((Element) node).getTagName().equals(name)) {
						next.add((Element) node);
					}
				}
			}
			current = next;
		}
		return current;
	}
}
