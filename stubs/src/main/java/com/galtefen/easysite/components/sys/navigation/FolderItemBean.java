// Stand-in for the platform class com.galtefen.easysite.components.sys.navigation.FolderItemBean: an entry
// of a navigation menu, its URI, label and sub-entries; a link when it has an index page.
package com.galtefen.easysite.components.sys.navigation;

import java.util.ArrayList;
import java.util.List;

public class FolderItemBean {

	private final String uri;
	private String label;
	private boolean index;
	private boolean current;
	private final List<FolderItemBean> folderItems = new ArrayList<FolderItemBean>();

	public FolderItemBean(String uri) {
		this.uri = uri;
	}

	public String getUri() {
		return uri;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public boolean hasIndex() {
		return index;
	}

	public void hasIndex(boolean index) {
		this.index = index;
	}

	public boolean matchCurrentUri() {
		return current;
	}

	public void matchCurrentUri(boolean current) {
		this.current = current;
	}

	public List<FolderItemBean> getFolderItems() {
		return folderItems;
	}
}
