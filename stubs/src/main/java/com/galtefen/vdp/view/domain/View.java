// Stand-in for the platform class com.galtefen.vdp.view.domain.View: a view of documents, with a description.
package com.galtefen.vdp.view.domain;

import com.galtefen.vdoc.sdk.interfaces.IView;
import com.galtefen.vdp.domain.NamedObject;

public class View extends NamedObject implements IView {

	private String description;

	public View(Long id, String name, String label) {
		super(id, name, label);
	}

	public String getDescription(String language) {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
