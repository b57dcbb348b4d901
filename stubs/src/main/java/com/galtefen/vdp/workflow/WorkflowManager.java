// Stand-in for the platform's workflow manager and workflow service: holds the workflow containers,
// workflows and instances put in and finds them by id.
package com.galtefen.vdp.workflow;

import com.galtefen.vdoc.sdk.interfaces.IContext;
import com.galtefen.vdp.domain.NamedObject;
import com.galtefen.vdp.workflow.domain.Workflow;
import com.galtefen.vdp.workflow.domain.WorkflowContainer;
import com.galtefen.vdp.workflow.domain.WorkflowInstance;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WorkflowManager {

	private final Map<String, NamedObject> objects = new LinkedHashMap<String, NamedObject>();

	/** Puts a WorkflowContainer, Workflow or WorkflowInstance, known by its type and id. */
	public void put(NamedObject object) {
		objects.put(object.getClass().getSimpleName() + ':' + object.getId(), object);
	}

	public WorkflowContainer getWorkflowContainer(String id) {
		return (WorkflowContainer) objects.get("WorkflowContainer:" + id);
	}

	public WorkflowContainer getWorkflowContainer(IContext context, String id) {
		return getWorkflowContainer(id);
	}

	public Workflow getWorkflow(String id) {
		return (Workflow) objects.get("Workflow:" + id);
	}

	public WorkflowInstance getWorkflowInstance(String id) {
		return (WorkflowInstance) objects.get("WorkflowInstance:" + id);
	}

	public List<WorkflowInstance> getWorkflowInstances() {
		List<WorkflowInstance> instances = new ArrayList<WorkflowInstance>();
		for (NamedObject object : objects.values()) {
			if (object instanceof WorkflowInstance) {
				instances.add((WorkflowInstance) object);
			}
		}
		return instances;
	}
}
