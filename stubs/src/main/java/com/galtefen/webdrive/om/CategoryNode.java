// Stand-in for the platform class com.galtefen.webdrive.om.CategoryNode: the stored node of a category.
package com.galtefen.webdrive.om;

public class CategoryNode {

	private final String id;

	public CategoryNode(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}
}
