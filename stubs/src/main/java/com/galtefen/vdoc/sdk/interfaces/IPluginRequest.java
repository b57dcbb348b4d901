// Stand-in for the platform interface com.galtefen.vdoc.sdk.interfaces.IPluginRequest: a request to a
// plug-in, its path and its parameters.
package com.galtefen.vdoc.sdk.interfaces;

public interface IPluginRequest {

	String getRequestURI();

	String getParameterValue(String name);
}
