// Stand-in for the platform interface com.galtefen.vdoc.sdk.interfaces.IUser: a user of the platform.
package com.galtefen.vdoc.sdk.interfaces;

import com.galtefen.vdoc.directory.domain.Profile;

public interface IUser {

	String getName();

	String getLanguage();

	/** Profiles hold no sub-profiles here, so the recursive flag changes nothing. */
	default boolean isMemberOf(Profile profile, boolean recursive) {
		return profile != null && profile.getMembers().contains(getName());
	}
}
