// Stand-in for the platform interface com.galtefen.vdoc.sdk.interfaces.ui.definitions.IFragmentComponent: a
// fragment of a form, shown or hidden by its display conditions formula.
package com.galtefen.vdoc.sdk.interfaces.ui.definitions;

public interface IFragmentComponent {

	String getId();

	String getName();

	String getDisplayConditionsFormula();
}
