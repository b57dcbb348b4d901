// Stand-in for the platform interface com.galtefen.vdoc.sdk.interfaces.IUser: a user of the platform.
package com.galtefen.vdoc.sdk.interfaces;

public interface IUser {

	String getName();

	String getLanguage();
}
