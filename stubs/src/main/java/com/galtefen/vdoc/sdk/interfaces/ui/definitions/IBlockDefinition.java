// Stand-in for the platform interface com.galtefen.vdoc.sdk.interfaces.ui.definitions.IBlockDefinition.
package com.galtefen.vdoc.sdk.interfaces.ui.definitions;

import java.util.List;
import org.w3c.dom.Element;

public interface IBlockDefinition extends IContentDefinition {

	/** Appends the block, as its XML element, to the parent element, and returns that element. */
	Element toXml(Element parent);

	List<IFragmentDefinition> getFragmentsRecursively();
}
