// Stand-in for the platform class com.galtefen.vdoc.sdk.exceptions.SiteModuleException.
package com.galtefen.vdoc.sdk.exceptions;

public class SiteModuleException extends Exception {

	public SiteModuleException(String message, Throwable cause) {
		super(message, cause);
	}
}
