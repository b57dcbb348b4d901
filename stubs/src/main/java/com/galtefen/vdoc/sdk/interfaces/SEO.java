// Stand-in for the platform class com.galtefen.vdoc.sdk.interfaces.SEO: the title and metas of a page.
package com.galtefen.vdoc.sdk.interfaces;

import java.util.LinkedHashMap;
import java.util.Map;

public class SEO {

	private String title;
	private final Map<String, String> metas = new LinkedHashMap<String, String>();

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void addMeta(Map.Entry<String, String> meta) {
		metas.put(meta.getKey(), meta.getValue());
	}

	public Map<String, String> getMetas() {
		return metas;
	}
}
