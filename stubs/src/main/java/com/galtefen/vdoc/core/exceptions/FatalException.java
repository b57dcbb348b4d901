// Stand-in for the platform class com.galtefen.vdoc.core.exceptions.FatalException.
package com.galtefen.vdoc.core.exceptions;

public class FatalException extends RuntimeException {

	public FatalException(String message) {
		super(message);
	}

	public FatalException(String message, Throwable cause) {
		super(message, cause);
	}
}
