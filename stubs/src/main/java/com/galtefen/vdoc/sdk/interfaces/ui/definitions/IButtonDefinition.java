// Stand-in for the platform interface com.galtefen.vdoc.sdk.interfaces.ui.definitions.IButtonDefinition (a marker).
package com.galtefen.vdoc.sdk.interfaces.ui.definitions;

public interface IButtonDefinition {
}
