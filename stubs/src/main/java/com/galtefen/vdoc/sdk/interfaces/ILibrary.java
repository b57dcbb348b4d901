// Stand-in for the platform interface com.galtefen.vdoc.sdk.interfaces.ILibrary: a library of files.
package com.galtefen.vdoc.sdk.interfaces;

import java.util.Collection;

public interface ILibrary {

	IStorageKey getId();

	String getName();

	Object getNativeObject();

	/** The root categories. */
	Collection<ICategory> getCategories();
}
