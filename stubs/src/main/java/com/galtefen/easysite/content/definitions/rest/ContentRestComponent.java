// Stand-in for the platform class com.galtefen.easysite.content.definitions.rest.ContentRestComponent: a form
// content served through REST, made from its definition, hidden or not.
package com.galtefen.easysite.content.definitions.rest;

import com.galtefen.easysite.content.definitions.ContentDefinition;

public class ContentRestComponent {

	private final ContentDefinition contentDefinition;
	private boolean hidden;

	public ContentRestComponent(ContentDefinition contentDefinition) {
		this.contentDefinition = contentDefinition;
	}

	public ContentDefinition getContentDefinition() {
		return contentDefinition;
	}

	/** Whether the definition is of that type. */
	public boolean isInstance(Class<?> type) {
		return type.isInstance(contentDefinition);
	}

	public boolean isHidden() {
		return hidden;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}
}
