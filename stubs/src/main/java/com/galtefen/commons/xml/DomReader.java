// Stand-in for the platform class com.galtefen.commons.xml.DomReader: parses XML with the JDK's DOM.
package com.galtefen.commons.xml;

import java.io.ByteArrayInputStream;
import java.io.File;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Document;

public class DomReader {

	public static Document stdRead(byte[] xml) {
		try {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(xml));
		} catch (Exception e) {
			throw new IllegalArgumentException("Cannot read XML", e);
		}
	}

	public static Document stdReadFile(String path) throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(path));
	}
}
