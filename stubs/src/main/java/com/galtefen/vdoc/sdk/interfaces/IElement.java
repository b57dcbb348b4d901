// Stand-in for the platform interface com.galtefen.vdoc.sdk.interfaces.IElement: a site element, known by its URI.
package com.galtefen.vdoc.sdk.interfaces;

public interface IElement {

	String getURI();
}
