// Stand-in for the platform class com.galtefen.vdp.ui.framework.widgets.CtlText: a widget showing a plain text.
package com.galtefen.vdp.ui.framework.widgets;

public class CtlText extends Widget {

	private final String text;

	public CtlText(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}

	public String toString() {
		return getText();
	}
}
