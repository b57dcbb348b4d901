// Stand-in for the platform's plug-in instance: its URI in the site and its configuration.
package com.galtefen.easysite.plugins.mvc;

public class Plugin {

	private final String uri;
	private final PluginConfiguration configuration;

	public Plugin(String uri, PluginConfiguration configuration) {
		this.uri = uri;
		this.configuration = configuration;
	}

	public String getURI() {
		return uri;
	}

	public PluginConfiguration getConfiguration() {
		return configuration;
	}
}
