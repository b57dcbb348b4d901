// Stand-in for the platform class com.galtefen.vdp.resource.domain.ResourceDefinition: a kind of stored data
// record, defined in a catalog.
package com.galtefen.vdp.resource.domain;

import com.galtefen.vdp.catalog.domain.Catalog;
import com.galtefen.vdp.domain.NamedObject;

public class ResourceDefinition extends NamedObject {

	private final Catalog catalog;

	public ResourceDefinition(Long id, String name, String label, Catalog catalog) {
		super(id, name, label);
		this.catalog = catalog;
	}

	public Catalog getCatalog() {
		return catalog;
	}
}
