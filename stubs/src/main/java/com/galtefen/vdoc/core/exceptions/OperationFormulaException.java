// Stand-in for the platform class com.galtefen.vdoc.core.exceptions.OperationFormulaException: a formula that
// cannot be parsed.
package com.galtefen.vdoc.core.exceptions;

public class OperationFormulaException extends Exception {

	public OperationFormulaException(String message, Throwable cause) {
		super(message, cause);
	}
}
