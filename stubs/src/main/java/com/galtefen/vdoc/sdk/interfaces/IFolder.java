// Stand-in for the platform interface com.galtefen.vdoc.sdk.interfaces.IFolder: a folder of a library.
package com.galtefen.vdoc.sdk.interfaces;

public interface IFolder {

	IStorageKey getId();

	String getName();

	Object getNativeObject();
}
