// Stand-in for the platform class LocatorService: portal URIs under the request's context path.
package com.galtefen.vdocportal.util.services.template;

import com.galtefen.vdoc.sdk.impl.EzsExecutionContext;

public class LocatorService {

	/** "/context/portal", then "/template/t", "/screen/s" and "/action/a" for each given; no parameters here. */
	public static String getDynamicURI(EzsExecutionContext runData, String template, String screen, String action,
			Object parameters) {
		StringBuilder uri = new StringBuilder(runData.getRequest().getNativeRequest().getContextPath() + "/portal");
		if (template != null) {
			uri.append("/template/").append(template);
		}
		if (screen != null) {
			uri.append("/screen/").append(screen);
		}
		if (action != null) {
			uri.append("/action/").append(action);
		}
		return uri.toString();
	}
}
