// Stand-in for the platform interface com.galtefen.vdoc.sdk.interfaces.IContext: who acts, in which language.
package com.galtefen.vdoc.sdk.interfaces;

public interface IContext {

	IUser getUser();

	String getLanguage();
}
