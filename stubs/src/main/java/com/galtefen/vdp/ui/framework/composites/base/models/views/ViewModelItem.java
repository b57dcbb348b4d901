// Stand-in for the platform class ViewModelItem: a line of a view model, its link and its values by column.
package com.galtefen.vdp.ui.framework.composites.base.models.views;

import java.util.LinkedHashMap;
import java.util.Map;

public class ViewModelItem {

	private Object key;
	private String linkUrl;
	private String linkTarget;
	private String linkRel;
	private String linkTitle;
	private final Map<String, Object> values = new LinkedHashMap<String, Object>();

	public Object getKey() {
		return key;
	}

	public void setKey(Object key) {
		this.key = key;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public String getLinkTarget() {
		return linkTarget;
	}

	public void setLinkTarget(String linkTarget) {
		this.linkTarget = linkTarget;
	}

	public String getLinkRel() {
		return linkRel;
	}

	public void setLinkRel(String linkRel) {
		this.linkRel = linkRel;
	}

	public String getLinkTitle() {
		return linkTitle;
	}

	public void setLinkTitle(String linkTitle) {
		this.linkTitle = linkTitle;
	}

	public void setValue(String name, Object value) {
		values.put(name, value);
	}

	public Object getValue(String name) {
		return values.get(name);
	}

	public Map<String, Object> getValues() {
		return values;
	}
}
