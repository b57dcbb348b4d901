// Stand-in for the platform interface com.galtefen.vdoc.sdk.interfaces.ui.definitions.IFragmentDefinition: the
// definition of a fragment, with the definitions of the widgets it groups.
package com.galtefen.vdoc.sdk.interfaces.ui.definitions;

import java.util.List;

public interface IFragmentDefinition extends IFragmentComponent {

	List<IContentDefinition> getChildren();
}
