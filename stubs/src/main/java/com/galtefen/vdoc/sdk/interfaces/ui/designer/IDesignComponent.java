// Stand-in for the platform interface com.galtefen.vdoc.sdk.interfaces.ui.designer.IDesignComponent: a component
// placed in the form designer, with its definition and its container (the designed form).
package com.galtefen.vdoc.sdk.interfaces.ui.designer;

import com.galtefen.vdoc.sdk.interfaces.ui.definitions.IContentDefinition;

public interface IDesignComponent {

	IContentDefinition getComponentDefinition();

	Object getContainer();
}
