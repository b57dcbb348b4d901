// Stand-in for the platform's library: a data store with its root folder node, its root categories and the
// definition of its files.
package com.galtefen.vdoc.sdk.impl;

import com.galtefen.vdoc.sdk.interfaces.ICategory;
import com.galtefen.vdoc.sdk.interfaces.ILibrary;
import com.galtefen.webdrive.om.DataStore;
import com.galtefen.webdrive.om.FolderNode;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class Library extends Element implements ILibrary {

	private final List<ICategory> categories = new ArrayList<ICategory>();
	private final Definition fileDefinition = new Definition();

	public Library(String id, String name) {
		super(id, name, null, new DataStore(id, new FolderNode(id + "/")));
	}

	public Collection<ICategory> getCategories() {
		return categories;
	}

	public Definition getFileDefinition() {
		return fileDefinition;
	}
}
