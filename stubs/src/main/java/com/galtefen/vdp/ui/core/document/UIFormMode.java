// Stand-in for the platform class com.galtefen.vdp.ui.core.document.UIFormMode: the mode a form is shown in.
package com.galtefen.vdp.ui.core.document;

public class UIFormMode {

	public static final int WRITE = 1;
	/** Every field editable, whatever its own rule. */
	public static final int FORCE_WRITE = 2;

	public static boolean isForceWrite(Number mode) {
		return mode != null && mode.intValue() == FORCE_WRITE;
	}

	public static boolean isWrite(Number mode) {
		return mode != null && mode.intValue() >= WRITE;
	}
}
