// Stand-in for the platform class com.galtefen.commons.xml.DomHelper: new documents and copies of elements.
package com.galtefen.commons.xml;

import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class DomHelper {

	public static Document newDocument() {
		try {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Deep copy of an element into another document. */
	public static Element copy(Element element, Document document) {
		return (Element) document.importNode(element, true);
	}
}
