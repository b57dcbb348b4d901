// Stand-in for the platform class com.galtefen.easysite.content.definitions.ComponentDefinition: a component of
// a form ("component" element), shown by the widget or navigation screen its Def names.
package com.galtefen.easysite.content.definitions;

public class ComponentDefinition extends ContentDefinition {

	public ComponentDefinition(String name) {
		super("component", name);
	}
}
