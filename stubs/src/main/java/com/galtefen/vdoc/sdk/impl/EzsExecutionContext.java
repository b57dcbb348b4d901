// Stand-in for the platform class com.galtefen.vdoc.sdk.impl.EzsExecutionContext: the execution context of
// a request (locale, request, response, redirect).
package com.galtefen.vdoc.sdk.impl;

import java.util.Locale;

public class EzsExecutionContext {

	private Locale locale = Locale.ENGLISH;
	private final EzsRequest request = new EzsRequest();
	private final EzsResponse response = new EzsResponse();
	private String redirect;

	public Locale getLocale() {
		return locale;
	}

	public void setLocale(Locale locale) {
		this.locale = locale;
	}

	public EzsRequest getRequest() {
		return request;
	}

	public EzsResponse getResponse() {
		return response;
	}

	public String getRedirect() {
		return redirect;
	}

	public void setRedirect(String redirect) {
		this.redirect = redirect;
	}
}
