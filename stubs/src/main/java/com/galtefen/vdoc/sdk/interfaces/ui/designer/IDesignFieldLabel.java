// Stand-in for the platform interface com.galtefen.vdoc.sdk.interfaces.ui.designer.IDesignFieldLabel: a field
// label in the designer, linked to the component of its field.
package com.galtefen.vdoc.sdk.interfaces.ui.designer;

public interface IDesignFieldLabel extends IDesignComponent {

	IDesignComponent getDesignComponentLinked();
}
