// Stand-in for the platform interface com.galtefen.vdoc.sdk.interfaces.ui.definitions.IContentDefinition: the
// definition of a block or component, with its values by key.
package com.galtefen.vdoc.sdk.interfaces.ui.definitions;

public interface IContentDefinition {

	Object getValue(String key);
}
