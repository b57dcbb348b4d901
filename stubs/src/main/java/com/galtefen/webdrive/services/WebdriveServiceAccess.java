// Stand-in for the platform class WebdriveServiceAccess: the setting of whether download rights are managed.
package com.galtefen.webdrive.services;

public class WebdriveServiceAccess {

	private static boolean downloadSecurityGrantToManage;

	public static boolean isDownloadSecurityGrantToManage() {
		return downloadSecurityGrantToManage;
	}

	public static void setDownloadSecurityGrantToManage(boolean managed) {
		downloadSecurityGrantToManage = managed;
	}
}
