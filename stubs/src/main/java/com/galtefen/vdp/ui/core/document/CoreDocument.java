// Stand-in for the platform class com.galtefen.vdp.ui.core.document.CoreDocument: a document with the field
// values its formulas read.
package com.galtefen.vdp.ui.core.document;

import com.galtefen.vdp.ui.framework.document.AbstractDocument;
import com.galtefen.vdp.workflow.classes.FormulaResource;

public class CoreDocument extends AbstractDocument {

	private final FormulaResource formulaResource = new FormulaResource();

	public FormulaResource getFormulaResource() {
		return formulaResource;
	}
}
