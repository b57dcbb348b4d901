// Stand-in for the platform class com.galtefen.commons.xml.DomWriter: writes a DOM element as UTF-8 XML.
package com.galtefen.commons.xml;

import java.io.OutputStream;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.Element;

public class DomWriter {

	public static void stdWrite(Element element, OutputStream out, boolean indent) throws java.io.IOException {
		try {
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			transformer.setOutputProperty(OutputKeys.INDENT, indent ? "yes" : "no");
			transformer.transform(new DOMSource(element), new StreamResult(out));
		} catch (Exception e) {
			throw new java.io.IOException(e);
		}
	}
}
