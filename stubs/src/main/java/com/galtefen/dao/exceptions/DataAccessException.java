// Stand-in for the platform class com.galtefen.dao.exceptions.DataAccessException.
package com.galtefen.dao.exceptions;

public class DataAccessException extends Exception {

	public DataAccessException() {
	}

	public DataAccessException(String message) {
		super(message);
	}
}
