// Stand-in for the platform class com.galtefen.vdp.ui.framework.widgets.CtlHtml: a widget showing HTML as it is.
package com.galtefen.vdp.ui.framework.widgets;

public class CtlHtml extends Widget {

	private final String html;

	public CtlHtml(String html) {
		this.html = html;
	}

	public String toString() {
		return html;
	}
}
