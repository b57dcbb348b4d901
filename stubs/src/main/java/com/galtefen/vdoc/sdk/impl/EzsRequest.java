// Stand-in for the platform's request of an execution context: query string, user agent, servlet request.
package com.galtefen.vdoc.sdk.impl;

import javax.servlet.http.HttpServletRequest;

public class EzsRequest {

	private String queryString;
	private String userAgent;
	private HttpServletRequest nativeRequest;

	public String getQueryString() {
		return queryString;
	}

	public void setQueryString(String queryString) {
		this.queryString = queryString;
	}

	public String getUserAgent() {
		return userAgent;
	}

	public void setUserAgent(String userAgent) {
		this.userAgent = userAgent;
	}

	public HttpServletRequest getNativeRequest() {
		return nativeRequest;
	}

	public void setNativeRequest(HttpServletRequest nativeRequest) {
		this.nativeRequest = nativeRequest;
	}
}
