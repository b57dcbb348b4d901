// Stand-in for the platform class com.galtefen.vdp.workflow.domain.Workflow: a version of a process.
package com.galtefen.vdp.workflow.domain;

import com.galtefen.vdoc.sdk.interfaces.IWorkflow;
import com.galtefen.vdp.catalog.domain.Catalog;
import com.galtefen.vdp.domain.NamedObject;

public class Workflow extends NamedObject implements IWorkflow {

	private final WorkflowContainer workflowContainer;

	public Workflow(Long id, String name, String label, WorkflowContainer workflowContainer) {
		super(id, name, label);
		this.workflowContainer = workflowContainer;
	}

	public WorkflowContainer getWorkflowContainer() {
		return workflowContainer;
	}

	public Catalog getCatalog() {
		return workflowContainer.getCatalog();
	}
}
