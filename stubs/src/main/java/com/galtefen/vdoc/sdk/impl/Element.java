// Stand-in for the platform's element of a library (library, folder, category or file): its id, name,
// parent, native node and the permissions granted on it, which it checks as its own security controller.
package com.galtefen.vdoc.sdk.impl;

import com.galtefen.vdoc.sdk.interfaces.ISecurityController;
import com.galtefen.vdoc.sdk.interfaces.IStorageKey;
import com.galtefen.vdoc.sdk.interfaces.IUser;
import java.util.HashSet;
import java.util.Set;

public class Element implements ISecurityController {

	private final IStorageKey id;
	private final String name;
	private final Element parent;
	private final Object nativeObject;
	private final Set<String> grants = new HashSet<String>();

	public Element(String id, String name, Element parent, Object nativeObject) {
		this.id = new Key(id);
		this.name = name;
		this.parent = parent;
		this.nativeObject = nativeObject;
	}

	public IStorageKey getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public Element getParent() {
		return parent;
	}

	public Object getNativeObject() {
		return nativeObject;
	}

	/** Grants the user these permissions on the element. */
	public Element grant(String user, String... permissions) {
		for (String permission : permissions) {
			grants.add(user + ":" + permission);
		}
		return this;
	}

	/** The permission is a name, or an array of names (null entries skipped) that must all be granted. */
	public boolean checkPermission(IUser user, Object permission) {
		Object[] names = permission instanceof Object[] ? (Object[]) permission : new Object[] { permission };
		for (Object name : names) {
			if (name != null && !grants.contains(user.getName() + ":" + name)) {
				return false;
			}
		}
		return true;
	}

	record Key(String id) implements IStorageKey {

		public String toString() {
			return id;
		}
	}
}
