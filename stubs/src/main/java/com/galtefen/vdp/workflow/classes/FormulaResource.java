// Stand-in for the platform class com.galtefen.vdp.workflow.classes.FormulaResource: the field values that a
// document's formulas read and write.
package com.galtefen.vdp.workflow.classes;

import com.galtefen.vdp.resource.domain.Resource;

public class FormulaResource extends Resource {
}
