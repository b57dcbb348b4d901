// Stand-in for the platform class com.galtefen.vdp.ui.framework.widgets.CtlLocalizedText: a text given by its
// localization key, shown in the default language.
package com.galtefen.vdp.ui.framework.widgets;

import com.galtefen.vdp.localization.structures.LocalizationMap;

public class CtlLocalizedText extends CtlText {

	public CtlLocalizedText(String key) {
		super(key);
	}

	public String getKey() {
		return super.getText();
	}

	public String getText() {
		return LocalizationMap.getString(getKey());
	}
}
