// Stand-in for the platform's file of a library: its fields as the library's query reads them ("name",
// "description", "language", "created", "modified", "createdBy", "modifiedBy" (users), "deleted", "parent" (its
// folder's node), "categories" (their nodes), "information" (the file itself)), extended values and the
// document node of its stored content.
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
	private final List<Object> categories = new ArrayList<Object>();

	/** A file in a folder or in the library's root, whose stored content has that extension and size. */
	public File(String id, String name, Element parent, String extension, long size) {
		super(id, name, parent, new DocumentNode(id, name, new JDOAttachedContentNode(id, extension, size)));
		fields.put("name", name);
		fields.put("deleted", false);
		fields.put("parent", parent instanceof Library ? ((DataStore) parent.getNativeObject()).getRootFolder()
				: parent.getNativeObject());
		fields.put("categories", categories);
		fields.put("information", this);
	}

	public File set(String field, Object value) {
		fields.put(field, value);
		return this;
	}

	public Map<String, Object> getFields() {
		return fields;
	}

	public String getDescription() {
		return (String) fields.get("description");
	}

	public String getLanguage() {
		return (String) fields.get("language");
	}

	public Date getCreatedDate() {
		return (Date) fields.get("created");
	}

	public Date getModifiedDate() {
		return (Date) fields.get("modified");
	}

	public Object getCreatedBy() {
		return fields.get("createdBy");
	}

	public Object getModifiedBy() {
		return fields.get("modifiedBy");
	}

	public File addCategory(Category category) {
		categories.add(category.getNativeObject());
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
}
