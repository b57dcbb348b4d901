// Stand-in for the platform's file of a library: its fields ("name", "description", "created", "modified",
// "deleted"), extended values, categories and the document node of its stored content.
package com.galtefen.vdoc.sdk.impl;

import com.galtefen.vdoc.sdk.interfaces.IFile;
import com.galtefen.vdoc.sdk.interfaces.ILibrary;
import com.galtefen.webdrive.jdo.beans.JDOAttachedContentNode;
import com.galtefen.webdrive.om.DataStore;
import com.galtefen.webdrive.om.DocumentNode;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class File extends Element implements IFile {

	private final Map<String, Object> fields = new HashMap<String, Object>();
	private final Map<String, Object> values = new HashMap<String, Object>();
	private final List<Category> categories = new ArrayList<Category>();

	/** A file in a folder or in the library's root, whose stored content has that extension and size. */
	public File(String id, String name, Element parent, String extension, long size) {
		super(id, name, parent, new DocumentNode(id, name, new JDOAttachedContentNode(id, extension, size)));
		fields.put("name", name);
	}

	public File set(String field, Object value) {
		fields.put(field, value);
		return this;
	}

	public Object getField(String field) {
		return fields.get(field);
	}

	public String getDescription() {
		return (String) fields.get("description");
	}

	public Date getCreatedDate() {
		return (Date) fields.get("created");
	}

	public Date getModifiedDate() {
		return (Date) fields.get("modified");
	}

	public boolean isDeleted() {
		return Boolean.TRUE.equals(fields.get("deleted"));
	}

	public File addCategory(Category category) {
		categories.add(category);
		return this;
	}

	public void setValue(String propertyName, Object value) {
		values.put(propertyName, value);
	}

	public Object getValue(String propertyName) {
		return values.get(propertyName);
	}

	/** Whether the file's definition has that property. */
	public boolean exists(String propertyName) {
		return getDefinition().getProperty(propertyName) != null;
	}

	public Definition getDefinition() {
		return ((Library) getLibrary()).getFileDefinition();
	}

	public ILibrary getLibrary() {
		Element element = this;
		while (!(element instanceof Library)) {
			element = element.getParent();
		}
		return (ILibrary) element;
	}

	/** Whether the node is the file's folder's (a library's root folder's) or one of its categories'. */
	public boolean isIn(Object node) {
		Element parent = getParent();
		if (node == (parent instanceof Library ? ((DataStore) parent.getNativeObject()).getRootFolder()
				: parent.getNativeObject())) {
			return true;
		}
		return categories.stream().anyMatch(category -> category.getNativeObject() == node);
	}
}
