// Stand-in for the platform interface com.galtefen.vdoc.sdk.interfaces.ui.definitions.IFormSectionBlockDefinition:
// a form section's display rule ("stageused", "variable"...), its task name and its formula.
package com.galtefen.vdoc.sdk.interfaces.ui.definitions;

public interface IFormSectionBlockDefinition extends IBlockDefinition {

	String getDisplay();

	String getTask();

	String getFormula();
}
