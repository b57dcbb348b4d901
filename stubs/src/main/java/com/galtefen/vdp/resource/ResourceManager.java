// Stand-in for the platform's resource manager: holds the resources and resource definitions put in and
// finds them by id.
package com.galtefen.vdp.resource;

import com.galtefen.vdoc.sdk.interfaces.IContext;
import com.galtefen.vdp.resource.domain.Resource;
import com.galtefen.vdp.resource.domain.ResourceDefinition;
import java.util.HashMap;
import java.util.Map;

public class ResourceManager {

	private final Map<String, Resource> resources = new HashMap<String, Resource>();
	private final Map<String, ResourceDefinition> definitions = new HashMap<String, ResourceDefinition>();

	public void putResource(Resource resource) {
		resources.put(resource.getId().toString(), resource);
	}

	public void putResourceDefinition(ResourceDefinition definition) {
		definitions.put(definition.getId().toString(), definition);
	}

	/** The context is not read: callers check the read permission themselves. */
	public Resource getResource(String id, IContext context) {
		return resources.get(id);
	}

	public ResourceDefinition getResourceDefinition(String id) {
		return definitions.get(id);
	}
}
