// Stand-in for the platform class JDOAttachedContentNode: stored content, with its file extension and size.
package com.galtefen.webdrive.jdo.beans;

import com.galtefen.vdoc.sdk.interfaces.IAttachment;

public class JDOAttachedContentNode implements IAttachment {

	private final String id;
	private final String fileExtension;
	private final long size;

	public JDOAttachedContentNode(String id, String fileExtension, long size) {
		this.id = id;
		this.fileExtension = fileExtension;
		this.size = size;
	}

	public String getId() {
		return id;
	}

	public String getFileExtension() {
		return fileExtension;
	}

	public long getSize() {
		return size;
	}
}
