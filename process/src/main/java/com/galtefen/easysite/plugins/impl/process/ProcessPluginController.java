package com.galtefen.easysite.plugins.impl.process;

import com.galtefen.easysite.components.sys.navigation.FolderItemBean;
import com.galtefen.easysite.components.sys.navigation.SideMenuController;
import com.galtefen.vdoc.sdk.impl.EzsExecutionContext;
import com.galtefen.vdoc.sdk.interfaces.IContext;
import com.galtefen.vdoc.sdk.interfaces.IRenderModel;
import com.galtefen.vdoc.sdk.interfaces.IUser;
import com.galtefen.vdp.catalog.domain.Catalog;
import com.galtefen.vdp.view.domain.View;
import com.galtefen.vdp.workflow.domain.Workflow;
import com.galtefen.vdp.workflow.domain.WorkflowContainer;
import com.galtefen.vdp.workflow.domain.WorkflowInstance;

import java.util.ArrayList;
import java.util.List;

/**
 * Controller of the "sys.process" plugin, whose scope is a catalog.
 */
public class ProcessPluginController extends AbstractWorkflowPluginController<Catalog> {

	private static final long serialVersionUID = 7339218470528326046L;

	@Override
	protected String getScopePropertyName() {
		return "catalog";
	}

	@Override
	protected String getScopeLabel(String language) {
		return getScope().getLabel(language);
	}

	@Override
	protected Catalog getScopeCatalog() {
		return getScope();
	}

	/**
	 * A document, a workflow or a workflow container is in scope when its catalog is the plugin catalog
	 */
	@Override
	public boolean checkScope(Object o) throws Exception {
		if (o instanceof WorkflowInstance) {
			return super.checkScope(((WorkflowInstance) o).getCatalog());
		} else if (o instanceof Workflow) {
			return super.checkScope(((Workflow) o).getCatalog());
		} else if (o instanceof WorkflowContainer) {
			return super.checkScope(((WorkflowContainer) o).getCatalog());
		}
		return super.checkScope(o);
	}

	@Override
	protected void putNativeViewInPluginContext(IContext context, String nativeViewName) {
		getPluginContext().put(NATIVE_VIEW_KEY, nativeViewName);
	}

	/**
	 * @return the first view of the first catalog container that has one for the user, or null
	 */
	@Override
	protected View findFirstView(IContext context) {
		for (WorkflowContainer workflowContainer : getScope().getWorkflowContainers()) {
			View view = findWorkflowContainerFirstView(context, workflowContainer);
			if (view != null) {
				return view;
			}
		}
		return null;
	}

	/**
	 * Puts in the model the menu of the views of the catalog containers, one category per container
	 */
	@Override
	protected void generateViewsTag(IRenderModel model, String currentUri, String queryString) {
		List<FolderItemBean> ret = new ArrayList<FolderItemBean>();
		for (WorkflowContainer workflowContainer : getScope().getWorkflowContainers()) {
			generateWorkflowContainerViewTag(getSiteModule().getLoggedOnUserContext(), workflowContainer, ret, currentUri, queryString);
		}
		SideMenuController smc = new SideMenuController();
		model.setValue("views-menu", smc.generateHtml(((EzsExecutionContext) getSiteModule().getExecutionContext()).getContextHandler(), ret, 1));
	}

	@Override
	protected void populateModelFromScope(IUser loggedOnUser, IRenderModel model) throws Exception {
		if (getScope() != null) {
			populateModelCatalog(loggedOnUser, getScope(), model);
		}
	}
}
