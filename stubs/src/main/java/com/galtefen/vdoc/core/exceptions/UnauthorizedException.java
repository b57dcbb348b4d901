// Stand-in for the platform class com.galtefen.vdoc.core.exceptions.UnauthorizedException.
package com.galtefen.vdoc.core.exceptions;

public class UnauthorizedException extends Exception {

	public UnauthorizedException() {
	}

	public UnauthorizedException(String message) {
		super(message);
	}
}
