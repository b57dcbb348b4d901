// Stand-in for the platform class com.galtefen.vdp.VDPManagers: access to the managers of the process data.
package com.galtefen.vdp;

import com.galtefen.vdp.catalog.CatalogManager;
import com.galtefen.vdp.resource.ResourceManager;
import com.galtefen.vdp.workflow.WorkflowManager;

public class VDPManagers {

	private static final CatalogManager catalogManager = new CatalogManager();
	private static final WorkflowManager workflowManager = new WorkflowManager();
	private static final ResourceManager resourceManager = new ResourceManager();

	public static CatalogManager getCatalogManager() {
		return catalogManager;
	}

	public static WorkflowManager getWorkflowManager() {
		return workflowManager;
	}

	public static ResourceManager getResourceManager() {
		return resourceManager;
	}
}
