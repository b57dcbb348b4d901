// Stand-in for the platform class com.galtefen.vdp.workflow.domain.WorkflowInstance: a document of a
// workflow, with its field values by name.
package com.galtefen.vdp.workflow.domain;

import com.galtefen.vdoc.sdk.interfaces.IWorkflowInstance;
import com.galtefen.vdp.catalog.domain.Catalog;
import com.galtefen.vdp.domain.NamedObject;
import java.util.HashMap;
import java.util.Map;

public class WorkflowInstance extends NamedObject implements IWorkflowInstance {

	private final Workflow workflow;
	private final Map<String, Object> values = new HashMap<String, Object>();

	public WorkflowInstance(Long id, String name, String label, Workflow workflow) {
		super(id, name, label);
		this.workflow = workflow;
	}

	public Workflow getWorkflow() {
		return workflow;
	}

	public Catalog getCatalog() {
		return workflow.getCatalog();
	}

	public Map<String, Object> getValues() {
		return values;
	}
}
