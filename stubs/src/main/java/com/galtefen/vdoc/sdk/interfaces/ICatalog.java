// Stand-in for the platform interface com.galtefen.vdoc.sdk.interfaces.ICatalog: a catalog of processes.
package com.galtefen.vdoc.sdk.interfaces;

public interface ICatalog extends IScopeContainer {

	Long getId();

	String getLabel();

	String getLabel(String language);
}
