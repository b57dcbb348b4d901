// Stand-in for the platform enum com.galtefen.vdp.form.classes.HelpMessageEnum: how a field's help is shown.
package com.galtefen.vdp.form.classes;

public enum HelpMessageEnum {
	TOOLTIP
}
