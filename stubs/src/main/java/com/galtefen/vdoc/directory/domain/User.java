// Stand-in for the platform class com.galtefen.vdoc.directory.domain.User: a directory user.
package com.galtefen.vdoc.directory.domain;

import com.galtefen.vdoc.sdk.interfaces.IUser;

public class User implements IUser {

	private final String name;
	private final String language;
	private String firstName, lastname;

	public User(String name, String language) {
		this.name = name;
		this.language = language;
	}

	public String getName() {
		return name;
	}

	public String getLanguage() {
		return language;
	}

	/** Sets the user's first and last names, which make the full name. */
	public User setNames(String firstName, String lastname) {
		this.firstName = firstName;
		this.lastname = lastname;
		return this;
	}

	public String getLastname() {
		return lastname;
	}

	public String getFullName() {
		return firstName + " " + lastname;
	}
}
