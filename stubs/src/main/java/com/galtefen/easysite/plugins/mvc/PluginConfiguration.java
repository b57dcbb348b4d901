// Stand-in for the platform's plug-in configuration: property values by name (the scope under its property
// name, an object such as a catalog) and the search element under "search", as
// <search><columns><column name="..."/></columns></search>.
package com.galtefen.easysite.plugins.mvc;

import java.util.HashMap;
import org.w3c.dom.Element;

public class PluginConfiguration extends HashMap<String, Object> {

	public Element getSearchElement() {
		return (Element) get("search");
	}
}
