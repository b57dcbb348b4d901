// Stand-in for the platform class com.galtefen.vdoc.sdk.ModulesFactory: gives library modules over the
// elements put in, acting for the logged-on user.
package com.galtefen.vdoc.sdk;

import com.galtefen.vdoc.sdk.impl.Element;
import com.galtefen.vdoc.sdk.interfaces.IUser;
import com.galtefen.vdoc.sdk.modules.IBaseLibraryModule;
import com.galtefen.vdoc.sdk.modules.LibraryModule;
import java.util.LinkedHashMap;
import java.util.Map;

public class ModulesFactory {

	private static final Map<String, Element> elements = new LinkedHashMap<String, Element>();
	private static IUser loggedOnUser;

	/** Puts the elements in, each replacing any of the same id. */
	public static void put(Element... added) {
		for (Element element : added) {
			elements.put(element.getId().toString(), element);
		}
	}

	public static void setLoggedOnUser(IUser user) {
		loggedOnUser = user;
	}

	public static IBaseLibraryModule getLibraryModule() {
		return new LibraryModule(elements, loggedOnUser);
	}

	public static void releaseModule(IBaseLibraryModule module) {
		module.unInitialize();
	}
}
