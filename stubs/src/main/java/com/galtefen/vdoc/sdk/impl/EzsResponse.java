// Stand-in for the platform's response of an execution context: keeps the redirect that was sent.
package com.galtefen.vdoc.sdk.impl;

public class EzsResponse {

	private String redirect;

	public void sendRedirect(String url) {
		this.redirect = url;
	}

	public String getRedirect() {
		return redirect;
	}
}
