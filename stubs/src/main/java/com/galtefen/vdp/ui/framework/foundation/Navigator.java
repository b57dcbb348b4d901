// Stand-in for the platform class com.galtefen.vdp.ui.framework.foundation.Navigator: the user's
// navigation, with its execution context, formats, registered widgets and reported errors.
package com.galtefen.vdp.ui.framework.foundation;

import com.galtefen.vdoc.sdk.impl.EzsExecutionContext;
import java.util.ArrayList;
import java.util.List;

public class Navigator {

	private final EzsExecutionContext executionContext;
	private final Component currentNavigation = new Component();
	private final List<Object> widgets = new ArrayList<Object>();
	private final List<Exception> errors = new ArrayList<Exception>();

	public Navigator(EzsExecutionContext executionContext) {
		this.executionContext = executionContext;
	}

	public EzsExecutionContext getExecutionContext() {
		return executionContext;
	}

	public Component getCurrentNavigation() {
		return currentNavigation;
	}

	public UserFormat getUserFormat() {
		return new UserFormat(executionContext.getLocale());
	}

	public UserFormat getApplicationFormat() {
		return new UserFormat(executionContext.getLocale());
	}

	/** Registers a widget once and returns its id. */
	public String registerWidget(Object widget) {
		if (!widgets.contains(widget)) {
			widgets.add(widget);
		}
		return "w" + widgets.indexOf(widget);
	}

	public void processErrors(Exception e) {
		errors.add(e);
	}

	public List<Exception> getErrors() {
		return errors;
	}
}
