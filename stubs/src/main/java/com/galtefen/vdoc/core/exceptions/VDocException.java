// Stand-in for the platform class com.galtefen.vdoc.core.exceptions.VDocException.
package com.galtefen.vdoc.core.exceptions;

public class VDocException extends RuntimeException {

	public VDocException(String message, Throwable cause) {
		super(message, cause);
	}
}
