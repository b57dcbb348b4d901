// Shared base of the stand-in's domain objects (not a platform class): an id, a name and a label, the same
// in every language.
package com.galtefen.vdp.domain;

public class NamedObject {

	private final Long id;
	private final String name;
	private final String label;

	public NamedObject(Long id, String name, String label) {
		this.id = id;
		this.name = name;
		this.label = label;
	}

	public Long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getLabel() {
		return label;
	}

	public String getLabel(String language) {
		return label;
	}
}
