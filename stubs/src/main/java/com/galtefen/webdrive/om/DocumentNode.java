// Stand-in for the platform class com.galtefen.webdrive.om.DocumentNode: the stored node of a file, with its
// content node (attached under the file's name too) and other attached content nodes by name.
package com.galtefen.webdrive.om;

import com.galtefen.webdrive.jdo.beans.JDOAttachedContentNode;
import java.util.HashMap;
import java.util.Map;

public class DocumentNode {

	private final String id;
	private final JDOAttachedContentNode contentNode;
	private final Map<String, JDOAttachedContentNode> attached = new HashMap<String, JDOAttachedContentNode>();

	public DocumentNode(String id, String fileName, JDOAttachedContentNode contentNode) {
		this.id = id;
		this.contentNode = contentNode;
		attached.put(fileName, contentNode);
	}

	public String getId() {
		return id;
	}

	public JDOAttachedContentNode getContentNode() {
		return contentNode;
	}

	public void putAttachedContentNode(String name, JDOAttachedContentNode node) {
		attached.put(name, node);
	}

	/** The content node attached under that name, null when none. */
	public JDOAttachedContentNode getAttachedContentNode(String name) {
		return attached.get(name);
	}
}
