// Stand-in for the platform's plug-in request (IPluginRequest): a path, with parameters from its query string.
package com.galtefen.easysite.plugins.mvc;

import com.galtefen.commons.utils.HTTPUtils;
import com.galtefen.vdoc.sdk.interfaces.IPluginRequest;

public class PluginRequest extends URI implements IPluginRequest {

	public PluginRequest(String uri) {
		super(uri);
	}

	public String getRequestURI() {
		return getPath();
	}

	public String getParameterValue(String name) {
		return HTTPUtils.parseQueryString(getQueryString()).get(name);
	}
}
