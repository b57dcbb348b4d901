// Stand-in for the platform class com.galtefen.vdocportal.services.jdo.JdoServiceAccess: persistence access.
package com.galtefen.vdocportal.services.jdo;

import com.triactive.jdo.PersistenceManager;

public class JdoServiceAccess {

	public static Object getPersistenceManager() {
		return new PersistenceManager();
	}

	/** The object id of a stored number id; the stand-in's ids are the numbers themselves. */
	public static Object toOID(Long id) {
		return id;
	}
}
