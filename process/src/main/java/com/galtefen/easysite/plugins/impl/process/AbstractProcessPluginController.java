package com.galtefen.easysite.plugins.impl.process;

import com.galtefen.easysite.plugins.mvc.AbstractPluginController;
import com.galtefen.easysite.plugins.mvc.URI;
import com.galtefen.easysite.ui.runtime.ContextHandler;
import com.galtefen.vdoc.sdk.interfaces.ICatalog;
import com.galtefen.vdoc.sdk.interfaces.IRenderModel;
import com.galtefen.vdoc.sdk.interfaces.IScopeContainer;
import com.galtefen.vdoc.sdk.interfaces.IUser;

import org.apache.commons.lang3.StringUtils;

/**
 * Base controller of the process plugins. The scope of a plugin instance (a catalog for instance) is the
 * value of its configuration property named by getScopePropertyName, and every page model carries it.
 */
public abstract class AbstractProcessPluginController<T extends IScopeContainer> extends AbstractPluginController {

	private static final long serialVersionUID = 4185372950146620913L;

	/**
	 * @return the name of the plugin configuration property that holds the scope
	 */
	protected abstract String getScopePropertyName();

	/**
	 * @return the scope of the plugin instance, or null when none is configured
	 */
	@SuppressWarnings("unchecked")
	protected T getScope() {
		return (T) getPlugin().getConfiguration().get(getScopePropertyName());
	}

	/**
	 * @return the protocol URI of the scope, or null when no scope is configured
	 */
	protected String getScopeProtocolURI() {
		T scope = getScope();
		return scope == null ? null : scope.getProtocolURI();
	}

	/**
	 * Returns the identifier of a page path: its last segment up to the first underscore, so
	 * "/document/12_D-001" gives "12". A path of less than two segments, such as "/document", gives null.
	 */
	protected String extractId(String path) {
		String[] segments = StringUtils.split(path, '/');
		if (segments.length < 2) {
			return null;
		}
		return StringUtils.substringBefore(segments[segments.length - 1], "_");
	}

	/**
	 * An object is out of scope only when it is a scope container other than the configured scope.
	 */
	@Override
	public boolean checkScope(Object o) throws Exception {
		if (o instanceof IScopeContainer && getScopeProtocolURI() != null) {
			return getScopeProtocolURI().equals(((IScopeContainer) o).getProtocolURI());
		}
		return true;
	}

	@Override
	protected void buildModel(Object object, IRenderModel model) throws Exception {
		populateModelFromScope(getSiteModule().getLoggedOnUser(), model);
	}

	/**
	 * Puts the scope of the plugin instance in the page model
	 */
	protected abstract void populateModelFromScope(IUser loggedOnUser, IRenderModel model) throws Exception;

	/**
	 * Puts the catalog, and its label in the language of the user, in the page model
	 */
	protected void populateModelCatalog(IUser loggedOnUser, ICatalog catalog, IRenderModel model) {
		model.setValue("catalog", catalog);
		model.setValue("catalog.label", catalog.getLabel(loggedOnUser.getLanguage()));
	}

	public abstract String findPluginInstanceUri(URI pluginURI) throws Exception;

	public abstract String getAlternateUri(Object o, ContextHandler contextHandler, URI pluginURI);
}
