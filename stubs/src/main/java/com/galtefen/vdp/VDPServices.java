// Stand-in for the platform class com.galtefen.vdp.VDPServices: access to the view and workflow services;
// the workflow service is the workflow manager.
package com.galtefen.vdp;

import com.galtefen.vdp.view.ViewService;
import com.galtefen.vdp.workflow.WorkflowManager;

public class VDPServices {

	private static final ViewService viewService = new ViewService();

	public static ViewService getViewService() {
		return viewService;
	}

	public static WorkflowManager getWorkflowService() {
		return VDPManagers.getWorkflowManager();
	}
}
