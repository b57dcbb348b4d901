// Stand-in for the platform class com.galtefen.vdp.view.domain.WorkflowContainerView: a view generated for
// a process (workflow container).
package com.galtefen.vdp.view.domain;

import com.galtefen.vdp.workflow.domain.WorkflowContainer;

public class WorkflowContainerView extends View {

	private final WorkflowContainer workflowContainer;

	public WorkflowContainerView(Long id, String name, String label, WorkflowContainer workflowContainer) {
		super(id, name, label);
		this.workflowContainer = workflowContainer;
	}

	public WorkflowContainer getWorkflowContainer() {
		return workflowContainer;
	}
}
