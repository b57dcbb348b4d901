// Stand-in for the platform interface com.galtefen.vdoc.sdk.interfaces.ui.definitions.IFieldLabelDefinition (a marker).
package com.galtefen.vdoc.sdk.interfaces.ui.definitions;

public interface IFieldLabelDefinition {
}
