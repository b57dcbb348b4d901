// Stand-in for the platform interface com.galtefen.vdoc.sdk.interfaces.ICategory: a category of a library.
package com.galtefen.vdoc.sdk.interfaces;

public interface ICategory {

	IStorageKey getId();

	String getName();

	Object getNativeObject();
}
