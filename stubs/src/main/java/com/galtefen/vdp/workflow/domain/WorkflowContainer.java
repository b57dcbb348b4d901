// Stand-in for the platform class com.galtefen.vdp.workflow.domain.WorkflowContainer: a process of a catalog,
// usable on mobile clients or not.
package com.galtefen.vdp.workflow.domain;

import com.galtefen.vdoc.sdk.interfaces.IWorkflowContainer;
import com.galtefen.vdp.catalog.domain.Catalog;
import com.galtefen.vdp.domain.NamedObject;

public class WorkflowContainer extends NamedObject implements IWorkflowContainer {

	private final Catalog catalog;
	private boolean mobile;

	public WorkflowContainer(Long id, String name, String label, Catalog catalog) {
		super(id, name, label);
		this.catalog = catalog;
		catalog.getWorkflowContainers().add(this);
	}

	public Catalog getCatalog() {
		return catalog;
	}

	public boolean isMobile() {
		return mobile;
	}

	public void setMobile(boolean mobile) {
		this.mobile = mobile;
	}
}
