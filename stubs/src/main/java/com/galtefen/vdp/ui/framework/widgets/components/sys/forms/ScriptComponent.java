// Stand-in for the platform class com.galtefen.vdp.ui.framework.widgets.components.sys.forms.ScriptComponent: a
// script written in a form.
package com.galtefen.vdp.ui.framework.widgets.components.sys.forms;

import com.galtefen.vdp.ui.framework.widgets.Widget;

public class ScriptComponent extends Widget {

	private String script;

	public String getScript() {
		return script;
	}

	public void setScript(String script) {
		this.script = script;
	}
}
