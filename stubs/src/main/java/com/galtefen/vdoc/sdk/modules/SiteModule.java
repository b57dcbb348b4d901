// Stand-in for the platform's site module: the logged-on user and context, static strings (localized
// strings in the user's language), the execution context of the request and the site elements by URI.
package com.galtefen.vdoc.sdk.modules;

import com.galtefen.vdoc.sdk.exceptions.SiteModuleException;
import com.galtefen.vdoc.sdk.impl.Context;
import com.galtefen.vdoc.sdk.impl.EzsExecutionContext;
import com.galtefen.vdoc.sdk.interfaces.IContext;
import com.galtefen.vdoc.sdk.interfaces.IElement;
import com.galtefen.vdoc.sdk.interfaces.IUser;
import com.galtefen.vdp.localization.structures.LocalizationMap;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;

public class SiteModule {

	private final IUser user;
	private final EzsExecutionContext executionContext;
	private final Map<String, IElement> elements = new HashMap<String, IElement>();

	public SiteModule(IUser user, EzsExecutionContext executionContext) {
		this.user = user;
		this.executionContext = executionContext;
	}

	public IUser getLoggedOnUser() {
		return user;
	}

	public IContext getLoggedOnUserContext() {
		return getContext(user);
	}

	public IContext getContext(IUser user) {
		return new Context(user);
	}

	public String getStaticString(String key) {
		return LocalizationMap.getString(key, user.getLanguage());
	}

	public EzsExecutionContext getExecutionContext() {
		return executionContext;
	}

	public void putElement(IElement element) {
		elements.put(element.getURI(), element);
	}

	/** The element put under the URI, or null; a URI that is not valid fails. */
	public IElement getElementByURI(IContext context, String uri) throws SiteModuleException {
		try {
			new java.net.URI(uri);
		} catch (URISyntaxException e) {
			throw new SiteModuleException("Invalid URI: " + uri, e);
		}
		return elements.get(uri);
	}
}
