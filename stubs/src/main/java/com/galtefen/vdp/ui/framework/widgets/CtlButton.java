// Stand-in for the platform class com.galtefen.vdp.ui.framework.widgets.CtlButton: a named button with a label.
package com.galtefen.vdp.ui.framework.widgets;

public class CtlButton extends Widget {

	private final String name;
	private CtlText label;

	public CtlButton(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public CtlText getLabel() {
		return label;
	}

	public void setLabel(CtlText label) {
		this.label = label;
	}
}
