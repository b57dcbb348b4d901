// Stand-in for the platform class com.galtefen.vdoc.sdk.impl.EzsExecutionContext: the execution context of
// a request (locale, request, response, redirect).
package com.galtefen.vdoc.sdk.impl;

import com.galtefen.easysite.plugins.mvc.Plugin;
import com.galtefen.easysite.ui.runtime.ContextHandler;
import java.util.Locale;

public class EzsExecutionContext {

	private Locale locale = Locale.ENGLISH;
	private final EzsRequest request = new EzsRequest();
	private final EzsResponse response = new EzsResponse();
	private String redirect;
	private Plugin plugin;
	private String uri;
	private final ContextHandler contextHandler = new ContextHandler(this);

	public Locale getLocale() {
		return locale;
	}

	public void setLocale(Locale locale) {
		this.locale = locale;
	}

	public EzsRequest getRequest() {
		return request;
	}

	public EzsResponse getResponse() {
		return response;
	}

	public String getRedirect() {
		return redirect;
	}

	public void setRedirect(String redirect) {
		this.redirect = redirect;
	}

	public Plugin getPlugin() {
		return plugin;
	}

	public void setPlugin(Plugin plugin) {
		this.plugin = plugin;
	}

	/** The site URI of the page in hand, without its query string. */
	public String getUri() {
		return uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

	public ContextHandler getContextHandler() {
		return contextHandler;
	}
}
