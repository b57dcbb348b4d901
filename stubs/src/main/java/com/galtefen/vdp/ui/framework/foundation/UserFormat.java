// Stand-in for the platform's user format (the locale a user reads in).
package com.galtefen.vdp.ui.framework.foundation;

import java.util.Locale;

public class UserFormat {

	private final Locale locale;

	public UserFormat(Locale locale) {
		this.locale = locale;
	}

	public Locale getLocale() {
		return locale;
	}
}
