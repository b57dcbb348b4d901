// Stand-in for the platform class com.galtefen.vdp.catalog.domain.Catalog: a catalog of a project, with its
// processes (workflow containers), field labels, site rules (see AbstractPluginController) and site id.
package com.galtefen.vdp.catalog.domain;

import com.galtefen.vdoc.sdk.interfaces.ICatalog;
import com.galtefen.vdp.domain.NamedObject;
import com.galtefen.vdp.workflow.domain.WorkflowContainer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Catalog extends NamedObject implements ICatalog {

	private final Project project;
	private final List<WorkflowContainer> workflowContainers = new ArrayList<WorkflowContainer>();
	private final Map<String, String> fieldLabels = new HashMap<String, String>();
	private byte[] siteRules;
	private Long siteId;

	public Catalog(Long id, String name, String label, Project project) {
		super(id, name, label);
		this.project = project;
	}

	public Project getProject() {
		return project;
	}

	public String getProtocolURI() {
		return "uri://" + project.getName() + "/catalog/" + getName();
	}

	/** Filled by each new WorkflowContainer of the catalog. */
	public List<WorkflowContainer> getWorkflowContainers() {
		return workflowContainers;
	}

	public Map<String, String> getFieldLabels() {
		return fieldLabels;
	}

	public byte[] getSiteRules() {
		return siteRules;
	}

	public void setSiteRules(byte[] siteRules) {
		this.siteRules = siteRules;
	}

	public Long getSiteId() {
		return siteId;
	}

	public void setSiteId(Long siteId) {
		this.siteId = siteId;
	}
}
