// Stand-in for the platform's plug-in controller base: gives a controller its site module, plug-in, plug-in
// context and page helpers, and runs requests through it as the site runtime does (servePage, serveSearch,
// pluginRequestOf). Site rules, read by evaluateRules, in their plainest form:
//   <rules><rule site="/intranet" profile="Buyers"/><rule site="/public"/></rules>
package com.galtefen.easysite.plugins.mvc;

import com.galtefen.easysite.exceptions.Http404NotFoundException;
import com.galtefen.easysite.ui.runtime.ContextHandler;
import com.galtefen.vdoc.VDocManagers;
import com.galtefen.vdoc.sdk.impl.EzsExecutionContext;
import com.galtefen.vdoc.sdk.interfaces.IPluginRequest;
import com.galtefen.vdoc.sdk.interfaces.IRenderModel;
import com.galtefen.vdoc.sdk.interfaces.IVirtualPage;
import com.galtefen.vdoc.sdk.interfaces.SEO;
import com.galtefen.vdoc.sdk.modules.SiteModule;
import com.galtefen.vdp.utils.XMLUtil;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import org.apache.commons.lang3.StringUtils;
import org.w3c.dom.Element;

public abstract class AbstractPluginController {

	private SiteModule siteModule;
	private final Map<String, Object> pluginContext = new HashMap<String, Object>();

	public void setSiteModule(SiteModule siteModule) {
		this.siteModule = siteModule;
	}

	protected SiteModule getSiteModule() {
		return siteModule;
	}

	/** Objects kept for the request in hand; emptied when a page request starts. */
	public Map<String, Object> getPluginContext() {
		return pluginContext;
	}

	protected Plugin getPlugin() {
		return siteModule.getExecutionContext().getPlugin();
	}

	protected String getPluginBaseUrl() {
		return getPlugin().getURI();
	}

	protected IPluginRequest newPluginRequest(String uri) {
		return new PluginRequest(uri);
	}

	protected SEO newSEO() {
		return new SEO();
	}

	protected Map.Entry<String, String> newMeta(String name, String content) {
		return Map.entry(name, StringUtils.defaultString(content));
	}

	protected IVirtualPage newVirtualPage(String label, IPluginRequest pluginRequest) {
		return new VirtualPage(label, pluginRequest, null);
	}

	/** The site of the first rule whose profile, if any, the logged-on user belongs to; else null. */
	protected String evaluateRules(Element rules, ContextHandler contextHandler) {
		for (Element rule : XMLUtil.selectChildNodes(rules, "rule")) {
			String profile = rule.getAttribute("profile");
			if (profile.isEmpty() || siteModule.getLoggedOnUser().isMemberOf(VDocManagers.getDirectoryManager().getProfileByName(null, profile), true)) {
				return rule.getAttribute("site");
			}
		}
		return null;
	}

	protected abstract Object getObject(IPluginRequest pluginRequest) throws Exception;

	public abstract boolean checkScope(Object o) throws Exception;

	protected abstract void buildModel(Object object, IRenderModel model) throws Exception;

	protected abstract String preparePage(IPluginRequest pluginRequest, IRenderModel renderModel) throws Exception;

	protected abstract void completePage(IVirtualPage virtualPage) throws Exception;

	protected abstract Collection search(String keywords, int maxResults) throws Exception;

	protected abstract IPluginRequest getPluginRequest(Object object) throws Exception;

	protected abstract IPluginRequest getPluginRequest(String uniqueIdentifier) throws Exception;

	/**
	 * Serves the plug-in page of the URI ("/document/12?activity=a"): the page object (404 when out of scope),
	 * its model and its preparation. The page's name, request and model come back.
	 */
	public VirtualPage servePage(String uri) throws Exception {
		IPluginRequest request = newPluginRequest(uri);
		EzsExecutionContext executionContext = siteModule.getExecutionContext();
		executionContext.setUri(getPlugin().getURI() + request.getRequestURI());
		executionContext.getRequest().setQueryString(new URI(uri).getQueryString());
		pluginContext.clear();
		Object object = getObject(request);
		if (object != null && !checkScope(object)) {
			throw new Http404NotFoundException();
		}
		RenderModel model = new RenderModel();
		buildModel(object, model);
		VirtualPage page = new VirtualPage(preparePage(request, model), request, model);
		completePage(page);
		return page;
	}

	public Collection serveSearch(String keywords, int maxResults) throws Exception {
		return search(keywords, maxResults);
	}

	public IPluginRequest pluginRequestOf(Object object) throws Exception {
		return object instanceof String ? getPluginRequest((String) object) : getPluginRequest(object);
	}
}
