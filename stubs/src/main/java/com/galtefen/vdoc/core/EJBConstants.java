// Stand-in for the platform class com.galtefen.vdoc.core.EJBConstants: the folder of the web storage, from
// the system property web.storage.folder.
package com.galtefen.vdoc.core;

public class EJBConstants {

	public static final String WEB_STORAGE_FOLDER = System.getProperty("web.storage.folder");
}
