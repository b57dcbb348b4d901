// Stand-in for the platform's directory manager: holds the profiles put in and finds them by name.
package com.galtefen.vdoc.directory;

import com.galtefen.vdoc.directory.domain.Profile;

import java.util.HashMap;
import java.util.Map;

public class DirectoryManager {

	private final Map<String, Profile> profiles = new HashMap<String, Profile>();

	public void putProfile(Profile profile) {
		profiles.put(profile.getName(), profile);
	}

	/** Profiles are not split by organization here, so the organization is not read. */
	public Profile getProfileByName(Object organization, String name) {
		return profiles.get(name);
	}
}
