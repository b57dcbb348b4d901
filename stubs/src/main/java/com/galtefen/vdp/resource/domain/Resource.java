// Stand-in for the platform class com.galtefen.vdp.resource.domain.Resource: a stored data record with
// its field values by name, its definition (and through it its catalog) and the users granted to read it.
package com.galtefen.vdp.resource.domain;

import com.galtefen.vdoc.sdk.interfaces.IContext;
import com.galtefen.vdp.catalog.domain.Catalog;
import com.galtefen.vdp.domain.NamedObject;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class Resource extends NamedObject {

	private final Map<String, Object> values = new HashMap<String, Object>();
	private final ResourceDefinition definition;
	private final Set<String> readers = new HashSet<String>();

	public Resource() {
		this(null, null, null, null);
	}

	public Resource(Long id, String name, String label, ResourceDefinition definition) {
		super(id, name, label);
		this.definition = definition;
	}

	public ResourceDefinition getDefinition() {
		return definition;
	}

	public Catalog getCatalog() {
		return definition.getCatalog();
	}

	public void grantRead(String userName) {
		readers.add(userName);
	}

	/** Whether the user of the context was granted to read the resource. */
	public boolean checkReadPermission(IContext context) {
		return readers.contains(context.getUser().getName());
	}

	public Object getValue(String name) {
		return values.get(name);
	}

	public void setValue(String name, Object value) {
		values.put(name, value);
	}
}
