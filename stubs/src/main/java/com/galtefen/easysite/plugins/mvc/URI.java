// Stand-in for the platform class com.galtefen.easysite.plugins.mvc.URI: a plug-in URI, its path and its
// query string.
package com.galtefen.easysite.plugins.mvc;

import org.apache.commons.lang3.StringUtils;

public class URI {

	private final String uri;

	public URI(String uri) {
		this.uri = uri;
	}

	public String getPath() {
		return StringUtils.substringBefore(uri, "?");
	}

	/** The part after "?", or null. */
	public String getQueryString() {
		return uri.contains("?") ? StringUtils.substringAfter(uri, "?") : null;
	}
}
