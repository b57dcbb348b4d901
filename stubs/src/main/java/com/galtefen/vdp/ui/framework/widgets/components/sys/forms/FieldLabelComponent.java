// Stand-in for the platform class com.galtefen.vdp.ui.framework.widgets.components.sys.forms.FieldLabelComponent:
// the label of a form field, naming the id of its input ("associated-widget").
package com.galtefen.vdp.ui.framework.widgets.components.sys.forms;

import com.galtefen.vdp.form.classes.HelpMessageEnum;
import com.galtefen.vdp.ui.framework.widgets.Widget;
import com.galtefen.vdp.ui.framework.widgets.components.sys.base.BaseInputComponent;

public class FieldLabelComponent extends Widget {

	private String associatedWidget;
	private BaseInputComponent associatedInputComponent;
	private HelpMessageEnum helpMessage;

	public String getAssociatedWidget() {
		return associatedWidget;
	}

	public void setAssociatedWidget(String associatedWidget) {
		this.associatedWidget = associatedWidget;
	}

	public BaseInputComponent getAssociatedInputComponent() {
		return associatedInputComponent;
	}

	public void setAssociatedInputComponent(BaseInputComponent associatedInputComponent) {
		this.associatedInputComponent = associatedInputComponent;
	}

	public HelpMessageEnum getHelpMessage() {
		return helpMessage;
	}

	public void setHelpMessage(HelpMessageEnum helpMessage) {
		this.helpMessage = helpMessage;
	}
}
