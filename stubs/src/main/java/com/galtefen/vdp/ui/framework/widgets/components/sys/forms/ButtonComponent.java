// Stand-in for the platform class com.galtefen.vdp.ui.framework.widgets.components.sys.forms.ButtonComponent: a
// form button with its onclick script.
package com.galtefen.vdp.ui.framework.widgets.components.sys.forms;

import com.galtefen.vdp.ui.framework.widgets.Widget;

public class ButtonComponent extends Widget {

	private String onclick;

	public String getOnclick() {
		return onclick;
	}

	public void setOnclick(String onclick) {
		this.onclick = onclick;
	}
}
