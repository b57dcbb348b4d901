// Stand-in for the platform interface com.galtefen.vdoc.sdk.interfaces.ui.definitions.IActionHistoryDefinition (a marker).
package com.galtefen.vdoc.sdk.interfaces.ui.definitions;

public interface IActionHistoryDefinition {
}
