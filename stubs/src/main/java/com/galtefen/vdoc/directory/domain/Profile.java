// Stand-in for the platform class com.galtefen.vdoc.directory.domain.Profile: a named group of users.
package com.galtefen.vdoc.directory.domain;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class Profile {

	private final String name;
	private final Set<String> members;

	public Profile(String name, String... memberNames) {
		this.name = name;
		this.members = new HashSet<String>(Arrays.asList(memberNames));
	}

	public String getName() {
		return name;
	}

	/** Names of the member users. */
	public Set<String> getMembers() {
		return members;
	}
}
