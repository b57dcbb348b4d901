// Stand-in for the platform class com.galtefen.vdp.catalog.domain.Project: the application that holds catalogs.
package com.galtefen.vdp.catalog.domain;

import com.galtefen.vdp.domain.NamedObject;

public class Project extends NamedObject {

	public Project(Long id, String name, String label) {
		super(id, name, label);
	}
}
