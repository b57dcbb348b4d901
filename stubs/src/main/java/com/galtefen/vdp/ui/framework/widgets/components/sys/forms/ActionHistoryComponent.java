// Stand-in for the platform class com.galtefen.vdp.ui.framework.widgets.components.sys.forms.ActionHistoryComponent:
// the history of a document's actions, read from its form controller.
package com.galtefen.vdp.ui.framework.widgets.components.sys.forms;

import com.galtefen.vdp.ui.core.document.CustomSubFormController;
import com.galtefen.vdp.ui.framework.widgets.Widget;

public class ActionHistoryComponent extends Widget {

	private CustomSubFormController customSubFormController;

	public CustomSubFormController getCustomSubFormController() {
		return customSubFormController;
	}

	public void setCustomSubFormController(CustomSubFormController customSubFormController) {
		this.customSubFormController = customSubFormController;
	}
}
