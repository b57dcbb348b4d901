// Stand-in for the platform class com.galtefen.vdp.resource.domain.StorageResource: a stored data record of
// a storage resource definition.
package com.galtefen.vdp.resource.domain;

public class StorageResource extends Resource {

	public StorageResource(Long id, String name, String label, StorageResourceDefinition definition) {
		super(id, name, label, definition);
	}
}
