// Stand-in for the platform's folder of a library: in the library (its root) or in another folder.
package com.galtefen.vdoc.sdk.impl;

import com.galtefen.vdoc.sdk.interfaces.IFolder;
import com.galtefen.webdrive.om.FolderNode;

public class Folder extends Element implements IFolder {

	public Folder(String id, String name, Element parent) {
		super(id, name, parent, new FolderNode(id));
	}
}
