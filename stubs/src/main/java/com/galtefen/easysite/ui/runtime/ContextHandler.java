// Stand-in for the platform class com.galtefen.easysite.ui.runtime.ContextHandler: the site runtime's
// handle on the execution context of a request.
package com.galtefen.easysite.ui.runtime;

import com.galtefen.vdoc.sdk.impl.EzsExecutionContext;

public class ContextHandler {

	private final EzsExecutionContext executionContext;

	public ContextHandler(EzsExecutionContext executionContext) {
		this.executionContext = executionContext;
	}

	public EzsExecutionContext getExecutionContext() {
		return executionContext;
	}
}
