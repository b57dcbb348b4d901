// Stand-in for the platform interface com.galtefen.vdoc.sdk.interfaces.IRenderModel: the values a page
// renders, by name.
package com.galtefen.vdoc.sdk.interfaces;

public interface IRenderModel {

	void setValue(String name, Object value);

	/** Names of the values that the runtime reads back. */
	interface VirtualPageMarkers {
		String SEO = "seo";
	}
}
