// Stand-in for the platform class com.galtefen.webdrive.om.FolderNode: the stored node of a folder.
package com.galtefen.webdrive.om;

public class FolderNode {

	private final String id;

	public FolderNode(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}
}
