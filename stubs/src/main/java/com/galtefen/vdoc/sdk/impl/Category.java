// Stand-in for the platform's category of a library: a root category of the library, or below another one.
package com.galtefen.vdoc.sdk.impl;

import com.galtefen.vdoc.sdk.interfaces.ICategory;
import com.galtefen.webdrive.om.CategoryNode;

public class Category extends Element implements ICategory {

	public Category(String id, String name, Element parent) {
		super(id, name, parent, new CategoryNode(id));
		if (parent instanceof Library library) {
			library.getCategories().add(this);
		}
	}
}
