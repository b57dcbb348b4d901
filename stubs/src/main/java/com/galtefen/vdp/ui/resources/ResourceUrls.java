// Stand-in for the platform class com.galtefen.vdp.ui.resources.ResourceUrls.
package com.galtefen.vdp.ui.resources;

import com.galtefen.vdp.ui.framework.foundation.Navigator;
import javax.servlet.http.HttpServletRequest;

public class ResourceUrls {

	/** The URL of a static resource of the application: its context path, then the resource path. */
	public static String resolveUrl(Navigator navigator, String path) {
		HttpServletRequest request = navigator.getExecutionContext().getRequest().getNativeRequest();
		return (request != null ? request.getContextPath() : "") + "/" + path;
	}
}
