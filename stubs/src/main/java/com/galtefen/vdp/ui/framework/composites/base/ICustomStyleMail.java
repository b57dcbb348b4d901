// Stand-in for the platform interface com.galtefen.vdp.ui.framework.composites.base.ICustomStyleMail: a widget
// whose style name is turned into an inline style when it is shown in a mail.
package com.galtefen.vdp.ui.framework.composites.base;

public interface ICustomStyleMail {

	String getStyle();

	void setInternalStyle(String style);
}
