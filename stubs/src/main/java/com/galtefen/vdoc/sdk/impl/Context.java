// Stand-in for the platform's context of a user: the user and its language.
package com.galtefen.vdoc.sdk.impl;

import com.galtefen.vdoc.sdk.interfaces.IContext;
import com.galtefen.vdoc.sdk.interfaces.IUser;

public class Context implements IContext {

	private final IUser user;

	public Context(IUser user) {
		this.user = user;
	}

	public IUser getUser() {
		return user;
	}

	public String getLanguage() {
		return user.getLanguage();
	}
}
