// Stand-in for the platform interface com.galtefen.vdoc.sdk.interfaces.IScopeContainer: what a plug-in can
// be scoped to, known by its protocol URI.
package com.galtefen.vdoc.sdk.interfaces;

public interface IScopeContainer {

	String getProtocolURI();
}
