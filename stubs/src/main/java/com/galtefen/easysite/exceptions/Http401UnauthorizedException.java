// Stand-in for the platform class com.galtefen.easysite.exceptions.Http401UnauthorizedException: an HTTP 401.
package com.galtefen.easysite.exceptions;

public class Http401UnauthorizedException extends Exception {

	public Http401UnauthorizedException() {
	}

	public Http401UnauthorizedException(Throwable cause) {
		super(cause);
	}
}
