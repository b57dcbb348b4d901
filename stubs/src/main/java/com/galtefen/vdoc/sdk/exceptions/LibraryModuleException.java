// Stand-in for the platform class com.galtefen.vdoc.sdk.exceptions.LibraryModuleException.
package com.galtefen.vdoc.sdk.exceptions;

public class LibraryModuleException extends Exception {

	public LibraryModuleException(String message) {
		super(message);
	}
}
