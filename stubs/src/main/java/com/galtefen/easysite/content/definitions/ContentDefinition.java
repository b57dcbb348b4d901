// Stand-in for the platform class com.galtefen.easysite.content.definitions.ContentDefinition: a definition of
// a form's content, its name (which selects its Def) and its values by key ("id", "css-class"...).
package com.galtefen.easysite.content.definitions;

import com.galtefen.easysite.content.block.xml.Def;
import com.galtefen.vdoc.sdk.interfaces.ui.definitions.IContentDefinition;
import java.util.LinkedHashMap;
import java.util.Map;
import org.w3c.dom.Element;

public class ContentDefinition implements IContentDefinition {

	private final String tag;
	private final String name;
	private final Map<String, Object> values = new LinkedHashMap<String, Object>();

	/** The tag is the XML element name of the definition's kind (see BlockDefinition). */
	protected ContentDefinition(String tag, String name) {
		this.tag = tag;
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String getId() {
		return (String) values.get("id");
	}

	public Def getDef() {
		return Def.get(name);
	}

	public Object getValue(String key) {
		return values.get(key);
	}

	public void put(String key, Object value) {
		values.put(key, value);
	}

	public Map<String, Object> getValues() {
		return values;
	}

	/** Appends the definition's element, its name and values as attributes, to the parent element. */
	public Element toXml(Element parent) {
		Element element = parent.getOwnerDocument().createElement(tag);
		element.setAttribute("name", name);
		for (Map.Entry<String, Object> entry : values.entrySet()) {
			element.setAttribute(entry.getKey(), String.valueOf(entry.getValue()));
		}
		parent.appendChild(element);
		return element;
	}
}
