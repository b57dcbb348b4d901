// Stand-in for the platform interface com.galtefen.vdoc.sdk.interfaces.IFile: a file of a library, with its
// extended property values.
package com.galtefen.vdoc.sdk.interfaces;

import com.galtefen.vdoc.sdk.impl.Definition;

public interface IFile {

	IStorageKey getId();

	String getName();

	String getDescription();

	Object getNativeObject();

	boolean exists(String propertyName);

	Object getValue(String propertyName);

	Definition getDefinition();

	ILibrary getLibrary();
}
