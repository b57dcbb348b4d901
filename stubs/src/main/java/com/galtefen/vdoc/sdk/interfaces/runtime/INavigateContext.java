// Stand-in for the platform interface INavigateContext: the parameters of a portal view.
package com.galtefen.vdoc.sdk.interfaces.runtime;

public interface INavigateContext {

	/** The parameter's value, null when it is not set. */
	String getParameterString(String name);
}
