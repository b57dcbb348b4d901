// Stand-in for the platform class com.galtefen.vdoc.VDocManagers: access to the directory manager.
package com.galtefen.vdoc;

import com.galtefen.vdoc.directory.DirectoryManager;

public class VDocManagers {

	private static final DirectoryManager directoryManager = new DirectoryManager();

	public static DirectoryManager getDirectoryManager() {
		return directoryManager;
	}
}
