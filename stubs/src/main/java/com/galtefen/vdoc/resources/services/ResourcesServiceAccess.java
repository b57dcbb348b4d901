// Stand-in for the platform class ResourcesServiceAccess: the resources put in by id, and the URL of a file's
// document node under the request's context path.
package com.galtefen.vdoc.resources.services;

import com.galtefen.webdrive.om.DocumentNode;
import java.util.HashMap;
import java.util.Map;
import javax.servlet.http.HttpServletRequest;

public class ResourcesServiceAccess {

	private static final Map<String, Object> resources = new HashMap<String, Object>();

	public static void put(String id, Object resource) {
		resources.put(id, resource);
	}

	/** The resource of that id, null when none. */
	public static Object getResource(String id) {
		return resources.get(id);
	}

	public static String getResourceUrl(Object nativeObject, HttpServletRequest request) {
		return request.getContextPath() + "/resources/" + ((DocumentNode) nativeObject).getId();
	}
}
