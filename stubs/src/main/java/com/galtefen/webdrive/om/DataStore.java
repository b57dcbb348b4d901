// Stand-in for the platform class com.galtefen.webdrive.om.DataStore: the stored node of a library.
package com.galtefen.webdrive.om;

public class DataStore {

	private final String id;
	private final FolderNode rootFolder;

	public DataStore(String id, FolderNode rootFolder) {
		this.id = id;
		this.rootFolder = rootFolder;
	}

	public String getId() {
		return id;
	}

	public FolderNode getRootFolder() {
		return rootFolder;
	}
}
