// Stand-in for the platform class com.galtefen.vdocportal.services.intake.FormHelper.
package com.galtefen.vdocportal.services.intake;

import com.galtefen.vdp.form.classes.HelpMessageEnum;

public class FormHelper {

	/** The help message kind of that name (any case), or null. */
	public static HelpMessageEnum getHelpMessageEnum(String name) {
		for (HelpMessageEnum value : HelpMessageEnum.values()) {
			if (value.name().equalsIgnoreCase(name)) {
				return value;
			}
		}
		return null;
	}
}
