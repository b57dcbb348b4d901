/*
 * Resolves process plugin request URIs into the object a page works on (a workflow instance, a
 * creation scope, a custom view, a native "my contributions" view or a catalog) and caches each
 * result in the plugin context under the keys declared here. getObject and the lookup helpers fill
 * those keys. buildModel, preparePage and getBreadCrumb then read the same keys to build the side
 * menus, the SEO title and the breadcrumb, so what they show depends on those lookups having run
 * in the same plugin context. findPluginInstanceUri and getAlternateUri turn the same URIs into
 * site, mobile or navigation URLs, choosing a site from catalog rules. Subclasses supply the scope
 * label and catalog, the first custom view, native view storage and the views menu.
 */
package com.galtefen.easysite.plugins.impl.process;

import com.galtefen.commons.utils.ClientHelper;
import com.galtefen.commons.utils.HTTPUtils;
import com.galtefen.commons.xml.DomHelper;
import com.galtefen.commons.xml.DomReader;
import com.galtefen.dao.exceptions.DataAccessException;
import com.galtefen.easysite.components.sys.navigation.FolderItemBean;
import com.galtefen.easysite.components.sys.navigation.SideMenuController;
import com.galtefen.easysite.dao.domain.impl.SiteImpl;
import com.galtefen.easysite.exceptions.Http401UnauthorizedException;
import com.galtefen.easysite.exceptions.Http404NotFoundException;
import com.galtefen.easysite.plugins.mvc.URI;
import com.galtefen.easysite.services.EasySiteServiceAccess;
import com.galtefen.easysite.ui.runtime.ContextHandler;
import com.galtefen.vdoc.core.EJBConstants;
import com.galtefen.vdoc.core.exceptions.UnauthorizedException;
import com.galtefen.vdoc.directory.domain.User;
import com.galtefen.vdoc.sdk.impl.EzsExecutionContext;
import com.galtefen.vdoc.sdk.interfaces.ICatalog;
import com.galtefen.vdoc.sdk.interfaces.IContext;
import com.galtefen.vdoc.sdk.interfaces.IPluginRequest;
import com.galtefen.vdoc.sdk.interfaces.IRenderModel;
import com.galtefen.vdoc.sdk.interfaces.IScopeContainer;
import com.galtefen.vdoc.sdk.interfaces.IUser;
import com.galtefen.vdoc.sdk.interfaces.IView;
import com.galtefen.vdoc.sdk.interfaces.IVirtualPage;
import com.galtefen.vdoc.sdk.interfaces.IWorkflow;
import com.galtefen.vdoc.sdk.interfaces.IWorkflowContainer;
import com.galtefen.vdoc.sdk.interfaces.IWorkflowInstance;
import com.galtefen.vdoc.sdk.interfaces.SEO;
import com.galtefen.vdoc.sdk.utils.NumberUtils;
import com.galtefen.vdocportal.services.jdo.JdoServiceAccess;
import com.galtefen.vdp.VDPManagers;
import com.galtefen.vdp.VDPServices;
import com.galtefen.vdp.catalog.domain.Catalog;
import com.galtefen.vdp.ui.framework.composites.base.models.views.SearchResultModelItem;
import com.galtefen.vdp.ui.framework.composites.base.models.views.ViewModelColumn;
import com.galtefen.vdp.utils.PathUtils;
import com.galtefen.vdp.utils.XMLUtil;
import com.galtefen.vdp.view.classes.ViewHelper;
import com.galtefen.vdp.view.domain.View;
import com.galtefen.vdp.view.domain.WorkflowContainerView;
import com.galtefen.vdp.view.request.constraints.PropertyConstraint;
import com.galtefen.vdp.view.transformer.ProcessViewTransformer;
import com.galtefen.vdp.views.query.Definition;
import com.galtefen.vdp.workflow.domain.Workflow;
import com.galtefen.vdp.workflow.domain.WorkflowContainer;
import com.galtefen.vdp.workflow.domain.WorkflowInstance;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Subclasses bind the scope container type and implement the abstract hooks; everything else here
 * works through the shared plugin context and the site module.
 */
public abstract class AbstractWorkflowPluginController<T extends IScopeContainer> extends AbstractProcessPluginController<T> {

	private static final long serialVersionUID = 1622594836795423542L;

	/** Plugin context key for workflow instance */
	public static final String WORKFLOW_INSTANCE_KEY = "workflowInstance";

	/** Plugin context key for creation scope */
	public static final String CREATION_SCOPE_KEY = "creationScope";

	/** Plugin context key for native view */
	public static final String NATIVE_VIEW_KEY = "nativeView";

	/** Plugin context key for view */
	public static final String VIEW_KEY = "view";

	/** Plugin context key for document parameters */
	public static final String DOCUMENT_PARAMETERS_KEY = "documentParameters";

	/**
	 * Prefix of the native view pages. getObject tests it with startsWith, while buildModel finds
	 * it with contains and cuts the URI from that point.
	 */
	public static final String PAGE_MY_CONTRIBUTIONS = "/my-contributions";
	
	/**
	 * Prefix of the custom view pages, whose last segment is a numeric view id.
	 */
	public static final String PAGE_VIEWS = "/views";

	/**
	 * Search definition template that search reads from disk on every call before filling in the
	 * catalog, the keywords and the columns.
	 */
	public static final String SEARCH_TEMPLATE = PathUtils
			.normalize(EJBConstants.WEB_STORAGE_FOLDER
					+ "/plugins/sys/process/search.xml");
	public static final List<String> NATIVE_VIEWS = Arrays.asList("TODO", "DELAYED", "DELEGATED", 
			"IINTERVENED_ACTIVE", "IINTERVENED_ABORTED", "IINTERVENED_TERMINATED", "DRAFT",
			"MYDOCS", "ABORTED", "TERMINATED");

	/**
	 * Used by preparePage to title creation pages in the logged-on user's language.
	 */
	protected abstract String getScopeLabel(String language);

	/**
	 * Catalog that search queries, that configureSearchColumn takes labels from and that opens
	 * every breadcrumb.
	 */
	protected abstract Catalog getScopeCatalog();

	/**
	 * Dispatches on the request URI prefix and returns the page object, or null for pages whose
	 * state is only stored in the plugin context (views, native views, no catalog parameter). A
	 * missing instance or creation scope gives 404.
	 */
	protected Object getObject(IPluginRequest pluginRequest) throws Exception {
		try {
			// The logged-on user's context, used only by the view lookups below.
			IContext context = getSiteModule().getLoggedOnUserContext();
			if (isDocumentPage(pluginRequest.getRequestURI())) {
				WorkflowInstance wi = getWorkflowInstance(getObjectUniqueIdentifier(pluginRequest), pluginRequest.getParameterValue("activity"));
				if (wi != null) {
					// A fresh parameter map for each resolved document; only "/print" URIs add
					// printmode=true, while "/document" and "/edit-document" get an empty map.
					Map<String, Serializable> documentParameters = new HashMap<String, Serializable>();
					if (pluginRequest.getRequestURI().startsWith("/print")) {
						documentParameters.put("printmode", true);
					}
					getPluginContext().put(DOCUMENT_PARAMETERS_KEY, documentParameters);
					return wi;
				} else {
					throw new Http404NotFoundException();
				}
			} else if (pluginRequest.getRequestURI().startsWith("/create-document")) {
				Object scope = getCreationScope(pluginRequest.getRequestURI());
				if (scope != null) {
					return scope;
				} else {
					throw new Http404NotFoundException();
				}
			} else if (pluginRequest.getRequestURI().startsWith(PAGE_VIEWS)) {
				// On a later call the cached view is returned; the first call stores it and
				// returns null.
				if (getPluginContext().get(VIEW_KEY) != null) {
					return getPluginContext().get(VIEW_KEY);
				} else {
					// Takes the last path segment, so "/views/42" gives "42" and plain "/views"
					// gives "views".
					String viewId = pluginRequest.getRequestURI().substring(pluginRequest.getRequestURI().lastIndexOf('/') + 1);
					View view = null;
					// A numeric id is looked up directly. A denied lookup becomes 401 and an
					// unknown id becomes 404, with no fallback to other views.
					if (NumberUtils.isNumber(viewId)) {
						// Find view with id
						try {
							view = VDPServices.getViewService().getView(context, viewId);
						} catch (UnauthorizedException e) {
							throw new Http401UnauthorizedException(e);
						}
						if (view == null) {
							throw new Http404NotFoundException();
						}
					} else {
						// For a non-numeric segment, a "container" parameter picks that
						// container's first generated active view. Otherwise, or when that
						// container has none, the subclass's first view for the user is used.
						String container = pluginRequest.getParameterValue("container");
						if (StringUtils.isNotEmpty(container)) {
							// Find first view for container
							List<WorkflowContainerView> wcViews = VDPServices.getViewService().getWorkflowContainerGeneratedActiveViews(context, VDPServices.getWorkflowService().getWorkflowContainer(context, container));
							if (!wcViews.isEmpty()) {
								view = wcViews.get(0);
							}
						}
						if (view == null) {
							// Find first view for user
							view = findFirstView(context);
						}
					}
					// With no view at all, the user is redirected to the my-contributions page and
					// null is returned, so no view is cached.
					if (view == null) {
						String redirectUrl = getPluginBaseUrl() + PAGE_MY_CONTRIBUTIONS;
						getSiteModule().getExecutionContext().getResponse().sendRedirect(redirectUrl);
						// The execution context is also told about the redirect when it is an
						// EzsExecutionContext; the response redirect is sent either way.
						if (getSiteModule().getExecutionContext() instanceof EzsExecutionContext) {
							EzsExecutionContext ezsExecutionContext = (EzsExecutionContext) getSiteModule().getExecutionContext();
							ezsExecutionContext.setRedirect(redirectUrl);
						}
						return null;
					}
					getPluginContext().put(VIEW_KEY, view);
					return null;
				}
			} else if (pluginRequest.getRequestURI().startsWith(PAGE_MY_CONTRIBUTIONS)) {
				if (getPluginContext().get(NATIVE_VIEW_KEY) != null) {
					return getPluginContext().get(NATIVE_VIEW_KEY);
				} else {
					String nativeViewName = null;
					String categoryType = pluginRequest.getParameterValue("type");
					// A null "type" is turned into "" because switching on a null String throws
					// NullPointerException.
					if (categoryType == null) {
						categoryType = "";
					}
					switch (categoryType) {
					case "mytasks":
						nativeViewName = "TODO";
						break;
					case "intervened":
						nativeViewName = "IINTERVENED_ACTIVE";
						break;
					case "mydocs":
						nativeViewName = "DRAFT";
						break;
					default:
						// With no known type, the last path segment is the view name, e.g.
						// "/my-contributions/DELAYED" gives "DELAYED".
						nativeViewName = pluginRequest.getRequestURI().substring(pluginRequest.getRequestURI().lastIndexOf('/') + 1);
						break;
					}
					if (!NATIVE_VIEWS.contains(nativeViewName)) {
						nativeViewName = "TODO";
					}
					putNativeViewInPluginContext(context, nativeViewName);
					return null;
				}
			} else if (pluginRequest.getParameterValue("catalog") == null) {
				return null;
			} else {
				return VDPManagers.getCatalogManager().getCatalog(pluginRequest.getParameterValue("catalog"));
			}
		} catch (UnauthorizedException e) {
			throw new Http401UnauthorizedException(e);
		}
	}

	/**
	 * getObject calls this with a name already checked against NATIVE_VIEWS.
	 */
	protected abstract void putNativeViewInPluginContext(IContext context, String nativeViewName);

	/**
	 * getObject uses this as the fallback view, and buildModel uses it to set the hasCustomView
	 * flag.
	 */
	protected abstract View findFirstView(IContext context);

	/**
	 * Returns the container's first generated active view, or null when the container has none.
	 */
	protected View findWorkflowContainerFirstView(IContext context, WorkflowContainer workflowContainer) {
		List<WorkflowContainerView> wcViews = VDPServices.getViewService().getWorkflowContainerGeneratedActiveViews(context, workflowContainer);
		if (!wcViews.isEmpty()) {
			return wcViews.get(0);
		}
		return null;
	}

	/**
	 * True for "/document", "/edit-document" and "/print" URIs; a null URI is never a document
	 * page.
	 */
	public boolean isDocumentPage(String requestUri) {
		if (requestUri == null) {
			return false;
		}
		return requestUri.startsWith("/document") || requestUri.startsWith("/edit-document") || requestUri.startsWith("/print");
	}

	/**
	 * Returns the workflow instance of the current page and set the plugin context key 'workflowInstance' to avoid multiple calls when reloading workflow instance
	 * 
	 * @return Workflow instance of the current page
	 */
	protected WorkflowInstance getWorkflowInstance(String uniqueIdentifier, String activityKey) throws Http401UnauthorizedException {
		// A cached instance is returned whatever identifier is passed, so one plugin context
		// serves one instance.
		WorkflowInstance wi = (WorkflowInstance) getPluginContext().get(WORKFLOW_INSTANCE_KEY);
		if (wi != null) {
			return wi;
		} else {
			// A null identifier or an unknown instance gives null, and nothing is cached, so a
			// later call repeats the lookup.
			if (uniqueIdentifier != null) {
				wi = VDPManagers.getWorkflowManager().getWorkflowInstance(uniqueIdentifier);
				if (wi != null) {
					getPluginContext().put(WORKFLOW_INSTANCE_KEY, wi);
					return wi;
				}
			}
		}
		return null;
	}

	/**
	 * Returns the creation scope according to the URI and set the plugin context key 'creationScope' to avoid multiple calls when reloading object
	 * 
	 * @param path
	 * @return the workflow, workflow container or catalog to create a document in
	 */
	public Object getCreationScope(final String path) {
		// Once a scope is cached, later calls return it without reading the path.
		Object creation = getPluginContext().get(CREATION_SCOPE_KEY);
		if (creation != null) {
			return creation;
		}
		String id = extractId(path);
		// A path containing "/workflow/" holds a workflow id and "/workflow-container/" holds a
		// container id. Any other path is read as a catalog id.
		if (path.contains("/workflow/")) {
			// Document creation, scope is a workflow
			creation = VDPManagers.getWorkflowManager().getWorkflow(id);
		} else if (path.contains("/workflow-container/")) {
			creation = VDPManagers.getWorkflowManager().getWorkflowContainer(id);
		} else {
			creation = VDPManagers.getCatalogManager().getCatalog(id);
		}
		// Only a found scope is cached, so a miss is retried on the next call.
		if (creation != null) {
			getPluginContext().put(CREATION_SCOPE_KEY, creation);
		}
		return creation;
	}

	@Override
	protected void buildModel(Object object, IRenderModel model) throws Exception {
		super.buildModel(object, model);
		// The URI comes from the context handler and may carry text before the plugin prefixes.
		// For that reason the prefix is located with contains, and the substring from it is what
		// addLink compares with each link's relative path.
		String uri = ((EzsExecutionContext) getSiteModule().getExecutionContext()).getContextHandler().getExecutionContext().getUri();
		String queryString = getSiteModule().getExecutionContext().getRequest().getQueryString();

		if (uri != null && uri.contains(PAGE_MY_CONTRIBUTIONS)) {
			generateContributionsTag(model, uri.substring(uri.indexOf(PAGE_MY_CONTRIBUTIONS)), queryString);
			model.setValue("iView.name", getPluginContext().get(NATIVE_VIEW_KEY));
			model.setValue("iView.label", getContributionLabel((String) getPluginContext().get(NATIVE_VIEW_KEY)));
			// Tells the template whether the user has any custom view to switch to from the native
			// views.
			model.setValue("hasCustomView", findFirstView(getSiteModule().getLoggedOnUserContext()) != null);
		}
		if (uri != null && uri.contains(PAGE_VIEWS)) {
			generateViewsTag(model, uri.substring(uri.indexOf(PAGE_VIEWS)), queryString);
			// The raw view object is exposed; its label is added only when the cached object is an
			// IView.
			model.setValue("iView", getPluginContext().get(VIEW_KEY));
			Object view = getPluginContext().get(VIEW_KEY);
			if (view != null && view instanceof IView) {
				model.setValue("iView.label", ((View) view).getLabel(getSiteModule().getLoggedOnUser().getLanguage()));
			}
		}
	}

	/**
	 * Builds three menu categories at indexes 0, 1 and 2 with three, three and four native view
	 * links. addLink's result is OR-ed within each category, so the category holding the cached
	 * native view stores its label and name in the plugin context for getBreadCrumb.
	 */
	protected void generateContributionsTag(IRenderModel model, String currentUri, String queryString) {
		List<FolderItemBean> ret = new ArrayList<FolderItemBean>();
		boolean isInsideCategory = false;
		// Ma corbe
		final FolderItemBean myTasksCategory = addCategory(ret, getSiteModule().getStaticString("LG_MYTASKS"));
		// The first link of each category assigns the flag without OR, resetting it from the
		// previous category.
		isInsideCategory = addLink(myTasksCategory, PAGE_MY_CONTRIBUTIONS + "/TODO", getSiteModule().getStaticString("LG_TODO"), currentUri);
		isInsideCategory = addLink(myTasksCategory, PAGE_MY_CONTRIBUTIONS + "/DELAYED", getSiteModule().getStaticString("LG_IN_LATE"), currentUri) || isInsideCategory;
		isInsideCategory = addLink(myTasksCategory, PAGE_MY_CONTRIBUTIONS + "/DELEGATED", getSiteModule().getStaticString("LG_MYDELEGATEDDOCS"), currentUri) || isInsideCategory;
		if (isInsideCategory) {
			getPluginContext().put("menuCategory.label", myTasksCategory.getLabel());
			getPluginContext().put("menuCategory.name", "mytasks");
		}
		// An exact query of "type=mytasks" marks this category's first link, but only if no link
		// already matches the current URI.
		if ("type=mytasks".equals(queryString)) {
			setFirstUriAsDefault(ret, 0);
		}
		// J'y suis intervenu
		final FolderItemBean iintervenedCategory = addCategory(ret, getSiteModule().getStaticString("LG_I_INTERVENED"));
		isInsideCategory = addLink(iintervenedCategory, PAGE_MY_CONTRIBUTIONS + "/IINTERVENED_ACTIVE", getSiteModule().getStaticString("LG_I_INTERVENED_DOCS"), currentUri);
		isInsideCategory = addLink(iintervenedCategory, PAGE_MY_CONTRIBUTIONS + "/IINTERVENED_ABORTED", getSiteModule().getStaticString("LG_I_INTERVENED_ABORTED"), currentUri) || isInsideCategory;
		isInsideCategory = addLink(iintervenedCategory, PAGE_MY_CONTRIBUTIONS + "/IINTERVENED_TERMINATED", getSiteModule().getStaticString("LG_I_INTERVENED_TERMINATED"), currentUri) || isInsideCategory;
		if (isInsideCategory) {
			getPluginContext().put("menuCategory.label", iintervenedCategory.getLabel());
			getPluginContext().put("menuCategory.name", "intervened");
		}
		if ("type=intervened".equals(queryString)) {
			setFirstUriAsDefault(ret, 1);
		}
		// J'ai créé
		final FolderItemBean myDocsCategory = addCategory(ret, getSiteModule().getStaticString("LG_MY_CREATED_DOCS"));
		isInsideCategory = addLink(myDocsCategory, PAGE_MY_CONTRIBUTIONS + "/DRAFT", getSiteModule().getStaticString("LG_DRAFTS"), currentUri);
		isInsideCategory = addLink(myDocsCategory, PAGE_MY_CONTRIBUTIONS + "/MYDOCS", getSiteModule().getStaticString("LG_MY_ACTIVE_DOCS"), currentUri) || isInsideCategory;
		isInsideCategory = addLink(myDocsCategory, PAGE_MY_CONTRIBUTIONS + "/ABORTED", getSiteModule().getStaticString("LG_MY_ABORTED_DOCS"), currentUri) || isInsideCategory;
		isInsideCategory = addLink(myDocsCategory, PAGE_MY_CONTRIBUTIONS + "/TERMINATED", getSiteModule().getStaticString("LG_MY_TERMINATED_DOCS"), currentUri) || isInsideCategory;
		if (isInsideCategory) {
			getPluginContext().put("menuCategory.label", myDocsCategory.getLabel());
			getPluginContext().put("menuCategory.name", "mydocs");
		}
		if ("type=mydocs".equals(queryString)) {
			setFirstUriAsDefault(ret, 2);
		}
		// Final fallback: with nothing matched, the first link of the first category is marked.
		// Because setFirstUriAsDefault stops once any link matches, an earlier call takes
		// precedence.
		setFirstUriAsDefault(ret, 0);

		SideMenuController smc = new SideMenuController();
		// The generated side menu HTML is stored in the model under "my-contributions-menu".
		model.setValue("my-contributions-menu", smc.generateHtml(((EzsExecutionContext) getSiteModule().getExecutionContext()).getContextHandler(), ret, 1));
	}

	protected String getContributionLabel(String viewName) {
		switch (viewName) {
		case "TODO":
			return getSiteModule().getStaticString("LG_TODO");
		case "DELAYED":
			return getSiteModule().getStaticString("LG_IN_LATE");
		case "DELEGATED":
			return getSiteModule().getStaticString("LG_MYDELEGATEDDOCS");
		case "IINTERVENED_ACTIVE":
			return getSiteModule().getStaticString("LG_I_INTERVENED_DOCS");
		case "IINTERVENED_ABORTED":
			return getSiteModule().getStaticString("LG_I_INTERVENED_ABORTED");
		case "IINTERVENED_TERMINATED":
			return getSiteModule().getStaticString("LG_I_INTERVENED_TERMINATED");
		case "DRAFT":
			return getSiteModule().getStaticString("LG_DRAFTS");
		case "MYDOCS":
			return getSiteModule().getStaticString("LG_MY_ACTIVE_DOCS");
		case "ABORTED":
			return getSiteModule().getStaticString("LG_MY_ABORTED_DOCS");
		case "TERMINATED":
			return getSiteModule().getStaticString("LG_MY_TERMINATED_DOCS");
		default:
			return getSiteModule().getStaticString("LG_TODO");
		}
	}

	protected abstract void generateViewsTag(IRenderModel model, String currentUri, String queryString);

	/**
	 * Adds a category only when the container has generated active views, with one "/views/<id>"
	 * link per view. An exact "container=<id>" query defaults to this category, which is the last
	 * one in the list at that point.
	 */
	protected void generateWorkflowContainerViewTag(IContext context, WorkflowContainer workflowContainer, List<FolderItemBean> folderItemBeans, String currentUri, String queryString) {
		List<WorkflowContainerView> versionGroupViews = VDPServices.getViewService().getWorkflowContainerGeneratedActiveViews(context, workflowContainer);
		if (!versionGroupViews.isEmpty()) {
			FolderItemBean workflowContainerCategory = addCategory(folderItemBeans, workflowContainer.getLabel(context.getLanguage()));
			for (WorkflowContainerView wcv : versionGroupViews) {
				addLink(workflowContainerCategory, PAGE_VIEWS + '/' + wcv.getId(), wcv.getLabel(context.getLanguage()), currentUri);
			}
			if (("container=" + workflowContainer.getId()).equals(queryString)) {
				setFirstUriAsDefault(folderItemBeans, folderItemBeans.size() - 1);
			}
		}
	}

	/**
	 * Categories get an empty URI, are appended at the end of the list and are returned so that
	 * links can be added to them.
	 */
	protected FolderItemBean addCategory(List<FolderItemBean> folderItems, String label) {
		final FolderItemBean category = new FolderItemBean("");
		category.setLabel(label);
		folderItems.add(category);
		return category;
	}

	/**
	 * The stored link URI is the plugin URI plus the relative path, but the match test compares
	 * the relative path with currentUri and also marks the parent category.
	 */
	protected boolean addLink(FolderItemBean parent, String uri, String label, String currentUri) {
		FolderItemBean link = new FolderItemBean(getSiteModule().getExecutionContext().getPlugin().getURI() + uri);
		link.setLabel(label);
		link.hasIndex(true);
		if (uri.equals(currentUri)) {
			link.matchCurrentUri(true);
			parent.matchCurrentUri(true);
		}
		parent.getFolderItems().add(link);
		final String nativeView = (String) getPluginContext().get(NATIVE_VIEW_KEY);
		if (nativeView == null) {
			return false;
		} else {
			return uri.endsWith(nativeView);
		}
	}

	/**
	 * Force "current uri" if none is active in the provided list of folderItems
	 * @param folderItems all the folderItems tree
	 * @param categoryIndex the category index that must be set by default
	 */
	protected void setFirstUriAsDefault(List<FolderItemBean> folderItems, int categoryIndex) {
		for (FolderItemBean category : folderItems) {
			for (Object link : category.getFolderItems()) {
				if (((FolderItemBean) link).matchCurrentUri()) {
					return;
				}
			}
		}
		((FolderItemBean) folderItems.get(categoryIndex).getFolderItems().get(0)).matchCurrentUri(true);
		folderItems.get(categoryIndex).matchCurrentUri(true);
	}

	/**
	 * Document pages are identified by the id taken from the URI; any other page uses its whole
	 * URI.
	 */
	protected String getObjectUniqueIdentifier(IPluginRequest pluginRequest) throws Exception {
		if (isDocumentPage(pluginRequest.getRequestURI())) {
			return extractId(pluginRequest.getRequestURI());
		} else {
			return pluginRequest.getRequestURI();
		}
	}

	/**
	 * The object must be a WorkflowInstance; the casts throw ClassCastException otherwise.
	 */
	protected IPluginRequest getPluginRequest(Object object) throws Exception {
		// The request path is the document page of the instance id and its name joined by an
		// underscore. For example, id 12 and name "D-001" give "/document/12_D-001".
		return newPluginRequest("/document/" + ((WorkflowInstance) object).getId() + '_' + ((WorkflowInstance) object).getName());
	}

	/**
	 * Builds the edit page request straight from the identifier, with no lookup.
	 */
	protected IPluginRequest getPluginRequest(String uniqueIdentifier) throws Exception {
		return newPluginRequest("/edit-document/" + uniqueIdentifier);
	}

	/**
	 * Builds the SEO title in a fixed order, so a later source overrides an earlier one: creation
	 * scope over native view over custom view over workflow instance. An instance named "D-001"
	 * with label "Leave" gives "D-001 - Leave".
	 */
	protected String preparePage(IPluginRequest pluginRequest, IRenderModel renderModel) throws Exception {
		IUser user = null;
		SEO seo = newSEO();
		WorkflowInstance wi = (WorkflowInstance) getPluginContext().get(WORKFLOW_INSTANCE_KEY);
		if (wi != null) {
			String label = wi.getName();
			if (!StringUtils.isEmpty(wi.getLabel())) {
				label += " - " + wi.getLabel();
			}
			seo.setTitle(label);
		}
		final View view = (View) getPluginContext().get(VIEW_KEY);
		if (view != null) {
			// The user is fetched here only when a view is cached and is reused by the
			// creation-scope step below.
			user = getSiteModule().getLoggedOnUser();
			seo.setTitle(view.getLabel(getSiteModule().getContext(user).getLanguage()));
			seo.addMeta(newMeta("description", view.getDescription(user.getLanguage())));
		}
		final String nativeView = (String) getPluginContext().get(NATIVE_VIEW_KEY);
		if (nativeView != null) {
			seo.setTitle(getContributionLabel(nativeView));
		}
		if (getPluginContext().get(CREATION_SCOPE_KEY) != null) {
			if (user == null) {
				user = getSiteModule().getLoggedOnUser();
			}
			seo.setTitle(getScopeLabel(getSiteModule().getContext(user).getLanguage()) + " - " + getSiteModule().getStaticString("LG_NEWDOC"));
		}
		renderModel.setValue(IRenderModel.VirtualPageMarkers.SEO, seo);
		// The page name is the first path segment, so "/edit-document/5" splits into "",
		// "edit-document", "5" and gives "edit-document". "/" or a URI with no slash gives "index".
		String[] splitUri = pluginRequest.getRequestURI().split("/");
		if (splitUri.length <= 1) {
			return "index";
		} else {
			return pluginRequest.getRequestURI().split("/")[1];
		}
	}

	protected void completePage(IVirtualPage virtualPage) throws Exception {
		// Do nothing
	}

	/**
	 * Resolves the column label against the scope catalog in the request locale's language.
	 */
	public void configureSearchColumn(ViewModelColumn column) {
		column.setLabel(ViewHelper.findColumnLabel(column.getName(), column.getLabel(), null, getScopeCatalog(), getSiteModule().getExecutionContext().getLocale().getLanguage()));
	}

	/**
	 * Fills the search template with the scope catalog name, the keywords in its filter field and
	 * the configured search columns, then runs it through a process view transformer limited to
	 * maxResults. Each result links to its edit-document page.
	 */
	protected Collection search(String keywords, int maxResults) throws Exception {
		List<SearchResultModelItem> results = new ArrayList<SearchResultModelItem>();
		Document definition = DomReader.stdReadFile(SEARCH_TEMPLATE);
		definition.getDocumentElement().setAttribute("catalog", getScopeCatalog().getName());
		// Selects definition/filters/fieldgroup/field, the field whose value attribute receives
		// the keywords.
		Element fieldElement = XMLUtil.selectChildElement(definition, new String[] { "definition", "filters", "fieldgroup", "field" });
		fieldElement.setAttribute("value", keywords);
		Element viewElement = XMLUtil.selectChildElement(definition, new String[] { "definition", "view" });
		for (Element searchColumn : XMLUtil.selectChildNodes(getPlugin().getConfiguration().getSearchElement(), "columns", "column")) {
			// Each configured column is copied into the definition document, because a DOM node
			// from another document cannot be appended to it directly.
			viewElement.appendChild(DomHelper.copy(searchColumn, definition));
		}

		Definition viewDefinition = ViewHelper.unmarshallView(definition);
		ProcessViewTransformer viewTransformer = new ProcessViewTransformer(getScopeCatalog().getProject(), viewDefinition, (User) getSiteModule().getLoggedOnUser(), getSiteModule().getExecutionContext().getLocale().getLanguage());
		viewTransformer.getRequestGenerator().setCount(maxResults);
		// Adds a dyn_Content constraint with the keywords on top of the template's own filter.
		viewTransformer.getRequestGenerator().addConstraint(new PropertyConstraint("dyn_Content", 14, keywords));
		for (Map<String, Object> line : viewTransformer.getResultAsCollection()) {
			// Each result line carries its instance id under "$workflowInstance", which the link
			// URL uses.
			Long id = (Long) line.get("$workflowInstance");
			SearchResultModelItem item = new SearchResultModelItem();
			item.setLinkUrl(getPluginBaseUrl() + "/edit-document/" + id);
			// The same configured columns are read again, so each item holds exactly the columns
			// copied into the definition, keyed by their name attribute.
			for (Element searchColumn : XMLUtil.selectChildNodes(getPlugin().getConfiguration().getSearchElement(), "columns", "column")) {
				String columnName = searchColumn.getAttribute("name");
				item.setValue(columnName, line.get(columnName));
			}
			results.add(item);
		}
		return results;
	}

	/**
	 * The first breadcrumb entry is always the scope catalog pointing to "/index". A second entry
	 * depends on what is cached, checked in order: an instance, a native view, a custom view, then
	 * a creation scope.
	 */
	public List<IVirtualPage> getBreadCrumb(String uniqueIdentifier) throws Exception {
		List<IVirtualPage> pages = new ArrayList<IVirtualPage>();
		pages.add(newVirtualPage(getScopeCatalog().getLabel(getSiteModule().getLoggedOnUserContext().getLanguage()), newPluginRequest("/index")));
		// This lookup also caches a found instance in the plugin context.
		WorkflowInstance wi = getWorkflowInstance(uniqueIdentifier, null);
		if (wi != null) {
			pages.add(newVirtualPage(wi.getWorkflow().getWorkflowContainer().getLabel(getSiteModule().getLoggedOnUserContext().getLanguage()), newPluginRequest("/views?container=" + wi.getWorkflow().getWorkflowContainer().getId())));
		} else {
			View view = (View) getPluginContext().get(VIEW_KEY);
			String nativeView = (String) getPluginContext().get(NATIVE_VIEW_KEY);
			if (nativeView != null) {
				// The category label is set only by generateContributionsTag, so without it the
				// native view adds no second entry.
				String label = (String) getPluginContext().get("menuCategory.label");
				if (label != null) {
					pages.add(newVirtualPage(label, newPluginRequest(PAGE_MY_CONTRIBUTIONS + "?type=" + getPluginContext().get("menuCategory.name"))));
				}
			} else if (view != null) {
				// Only container views add an entry; other views leave the breadcrumb at one page.
				if (view instanceof WorkflowContainerView) {
					pages.add(newVirtualPage(((WorkflowContainerView) view).getWorkflowContainer().getLabel(getSiteModule().getLoggedOnUserContext().getLanguage()), newPluginRequest(PAGE_VIEWS + "?container=" + ((WorkflowContainerView) view).getWorkflowContainer().getId())));
				}
			} else {
				Object scopeCreation = getPluginContext().get(CREATION_SCOPE_KEY);
				if (scopeCreation != null) {
					// Workflow and container scopes both link to the container's views, while a
					// catalog scope adds nothing.
					if (scopeCreation instanceof Workflow) {
						pages.add(newVirtualPage(((Workflow) scopeCreation).getWorkflowContainer().getLabel(getSiteModule().getLoggedOnUserContext().getLanguage()), newPluginRequest(PAGE_VIEWS + "?container=" + ((Workflow) scopeCreation).getWorkflowContainer().getId())));
					} else if (scopeCreation instanceof WorkflowContainer) {
						pages.add(newVirtualPage(((WorkflowContainer) scopeCreation).getLabel(getSiteModule().getLoggedOnUserContext().getLanguage()), newPluginRequest(PAGE_VIEWS + "?container=" + ((WorkflowContainer) scopeCreation).getId())));
					}
				}
			}
		}
		return pages;
	}

	/**
	 * Maps a plugin URI to the URL that should serve it, carrying the query parameters over. The
	 * order is mobile treatment URL for mobile clients and mobile containers, then the site chosen
	 * by the catalog rules, then the navigation URL. URIs that are neither document nor creation
	 * pages give null.
	 */
	public String findPluginInstanceUri(URI pluginURI) throws Exception {
		String uri;
		Map<String, String> parameters = HTTPUtils.parseQueryString(pluginURI.getQueryString());
		uri = pluginURI.getPath();
		boolean isMobile = ClientHelper.isMobile(getSiteModule().getExecutionContext().getRequest().getUserAgent());
		if (isDocumentPage(uri)) {
			String id = extractId(uri);
			// A missing id or an unknown instance both give 404.
			if (id != null) {
				WorkflowInstance wi = VDPManagers.getWorkflowManager().getWorkflowInstance(id);
				if (wi == null) {
					throw new Http404NotFoundException();
				} else {
					if (isMobile && wi.getWorkflow().getWorkflowContainer().isMobile()) {
						return "/mobile?class=treatment&method=edit&object=" + id + HTTPUtils.generateQueryString(parameters, false);
					}
					SiteImpl site = getSiteFromRules(wi.getCatalog());
					if (site != null) {
						return "/easysite/" + site.getName() + "/plugin:sys.process" + uri;
					}
				}
			} else {
				throw new Http404NotFoundException();
			}
			return "/navigation?class=treatment&method=edit&object=" + id + HTTPUtils.generateQueryString(parameters, false);
		} else if (uri.startsWith("/create-document")) {
			SiteImpl site = null;
			final Object creationScope = getCreationScope(uri);
			if (creationScope instanceof Workflow) {
				if (isMobile && ((Workflow) creationScope).getWorkflowContainer().isMobile()) {
					return getCreateTreatmentUrl("/mobile", getCreationScope(uri), parameters);
				}
				site = getSiteFromRules(((Workflow) creationScope).getCatalog());
			} else if (creationScope instanceof WorkflowContainer) {
				if (isMobile && ((WorkflowContainer) creationScope).isMobile()) {
					return getCreateTreatmentUrl("/mobile", getCreationScope(uri), parameters);
				}
				site = getSiteFromRules(((WorkflowContainer) creationScope).getCatalog());
			} else if (creationScope instanceof Catalog) {
				site = getSiteFromRules((Catalog) creationScope);
			}
			if (site != null) {
				return "/easysite/" + site.getName() + "/plugin:sys.process" + uri;
			}
			return getCreateTreatmentUrl("/navigation", getCreationScope(uri), parameters);
		}

		return null;
	}

	/**
	 * The catalog's site rules are parsed as XML and evaluated against the context handler. The
	 * leading character of the resulting site URI is dropped to get the name, e.g. "/intranet"
	 * gives "intranet". When no rule yields a known site, the catalog's own site id is used; with
	 * neither, the result is null.
	 */
	private SiteImpl getSiteFromRules(Catalog catalog) throws DataAccessException {
		SiteImpl site = null;
		byte[] rules = catalog.getSiteRules();
		if ((rules != null) && (rules.length > 0)) {
			Document doc = DomReader.stdRead(rules);
			String siteUri = evaluateRules(doc.getDocumentElement(), ((EzsExecutionContext) getSiteModule().getExecutionContext()).getContextHandler());
			if (siteUri != null) {
				String siteName = siteUri.substring(1);

				site = EasySiteServiceAccess.getSiteByName(siteName);
			}
		}

		Long siteId = catalog.getSiteId();
		if (site == null && siteId != null) {
			site = EasySiteServiceAccess.getSite((Serializable) JdoServiceAccess.toOID(siteId));
		}
		return site;
	}

	/**
	 * backurl is set before the request parameters are merged, so a backurl in the query string
	 * replaces it. Creation pages build a creation URL from o, catalogs get the access URL,
	 * instances get the edit URL, and anything else gives null.
	 */
	public String getAlternateUri(Object o, ContextHandler contextHandler, URI pluginURI) {
		Map<String, String> parameters = new HashMap<String, String>();
		parameters.put("backurl", "module.process");
		if (pluginURI != null) {
			parameters.putAll(HTTPUtils.parseQueryString(pluginURI.getQueryString()));
		}
		if (pluginURI != null && pluginURI.getPath().startsWith("/create-document")) {
			return getCreateTreatmentUrl("/navigation", o, parameters);
		}
		if (o instanceof ICatalog) {
			return "/navigation?class=catalog&method=access&object=" + ((ICatalog) o).getId().toString() + HTTPUtils.generateQueryString(parameters, false);
		} else if (o instanceof IWorkflowInstance) {
			return "/navigation?class=treatment&method=edit&object=" + ((IWorkflowInstance) o).getId().toString() + HTTPUtils.generateQueryString(parameters, false);
		}
		return null;
	}

	/**
	 * Return creation url according to scope
	 * 
	 * @param urlPrefix
	 *            /navigation or /mobile
	 * @param creationScope
	 * @param parameters
	 * @return String dialog url
	 */
	private String getCreateTreatmentUrl(String urlPrefix, Object creationScope, Map<String, String> parameters) {
		if (creationScope instanceof ICatalog) {
			return urlPrefix + "?class=catalog&method=create_treatment&object=" + ((ICatalog) creationScope).getId().toString() + HTTPUtils.generateQueryString(parameters, false);
		} else if (creationScope instanceof IWorkflowContainer) {
			return urlPrefix + "?class=version_group&method=create_treatment&object=" + ((IWorkflowContainer) creationScope).getId().toString() + HTTPUtils.generateQueryString(parameters, false);
		} else if (creationScope instanceof IWorkflow) {
			return urlPrefix + "?class=treatment_class&method=create_treatment&object=" + ((IWorkflow) creationScope).getId().toString() + HTTPUtils.generateQueryString(parameters, false);
		} else {
			return null;
		}
	}
}
