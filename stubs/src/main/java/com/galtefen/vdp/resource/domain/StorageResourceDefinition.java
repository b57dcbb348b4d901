// Stand-in for the platform class com.galtefen.vdp.resource.domain.StorageResourceDefinition: the definition
// of storage resources.
package com.galtefen.vdp.resource.domain;

import com.galtefen.vdp.catalog.domain.Catalog;

public class StorageResourceDefinition extends ResourceDefinition {

	public StorageResourceDefinition(Long id, String name, String label, Catalog catalog) {
		super(id, name, label, catalog);
	}
}
