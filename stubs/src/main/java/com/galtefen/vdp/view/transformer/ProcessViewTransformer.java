// Stand-in for the platform class com.galtefen.vdp.view.transformer.ProcessViewTransformer: runs a view
// definition over the documents of its catalog in the project.
package com.galtefen.vdp.view.transformer;

import com.galtefen.vdoc.directory.domain.User;
import com.galtefen.vdp.VDPManagers;
import com.galtefen.vdp.catalog.domain.Catalog;
import com.galtefen.vdp.catalog.domain.Project;
import com.galtefen.vdp.view.request.RequestGenerator;
import com.galtefen.vdp.views.query.Definition;
import com.galtefen.vdp.workflow.domain.WorkflowInstance;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProcessViewTransformer {

	private final Project project;
	private final Definition definition;
	private final RequestGenerator requestGenerator = new RequestGenerator();

	public ProcessViewTransformer(Project project, Definition definition, User user, String language) {
		this.project = project;
		this.definition = definition;
	}

	public RequestGenerator getRequestGenerator() {
		return requestGenerator;
	}

	/** Up to the count, a line per accepted document: its values of the view's columns and its id as "$workflowInstance". */
	public Collection<Map<String, Object>> getResultAsCollection() {
		List<Map<String, Object>> lines = new ArrayList<Map<String, Object>>();
		for (WorkflowInstance wi : VDPManagers.getWorkflowManager().getWorkflowInstances()) {
			Catalog catalog = wi.getCatalog();
			if (lines.size() < requestGenerator.getCount() && catalog.getProject() == project && catalog.getName().equals(definition.catalog())
					&& requestGenerator.accept(wi.getValues())) {
				Map<String, Object> line = new HashMap<String, Object>();
				for (String column : definition.columns()) {
					line.put(column, wi.getValues().get(column));
				}
				line.put("$workflowInstance", wi.getId());
				lines.add(line);
			}
		}
		return lines;
	}
}
