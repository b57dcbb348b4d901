// Stand-in for the platform class com.galtefen.vdp.ui.framework.widgets.CtlImage: an image shown from a skin
// path or from a URL.
package com.galtefen.vdp.ui.framework.widgets;

public class CtlImage extends Widget {

	private String path;
	private String url;

	public CtlImage(String path) {
		this.path = path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String toString() {
		return url != null ? url : path;
	}
}
