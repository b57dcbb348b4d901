// Stand-in for the platform class com.galtefen.vdp.ui.framework.widgets.blocks.sys.layouts.FormSectionBlock: a
// section of a form, shown or not by its display rule, styled by name in mails.
package com.galtefen.vdp.ui.framework.widgets.blocks.sys.layouts;

import com.galtefen.vdp.form.domain.Form;
import com.galtefen.vdp.ui.framework.composites.base.ICustomStyleMail;

public class FormSectionBlock extends SimpleBlock implements ICustomStyleMail {

	private Form form;
	private boolean displayed = true;
	private String display;
	private String task;
	private String formula;
	private String style;
	private String internalStyle;

	/**
	 * The display formula checked for a section: none when the display rule is empty, "stageused:task" or
	 * "stagenotused:task" for the stage rules, "rule:formula" for the others (fieldused, variable...).
	 */
	public static String generateFormulaDisplay(String display, String task, String formula) {
		if (display == null || display.isEmpty()) {
			return null;
		}
		return display + ":" + (display.startsWith("stage") ? task : formula);
	}

	public String getFormulaCheckDisplay() {
		return generateFormulaDisplay(display, task, formula);
	}

	public Form getForm() {
		return form;
	}

	public void setForm(Form form) {
		this.form = form;
	}

	public boolean isDisplayed() {
		return displayed;
	}

	public void setDisplayed(boolean displayed) {
		this.displayed = displayed;
	}

	public void setDisplay(String display) {
		this.display = display;
	}

	public void setTask(String task) {
		this.task = task;
	}

	public void setFormula(String formula) {
		this.formula = formula;
	}

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public String getInternalStyle() {
		return internalStyle;
	}

	public void setInternalStyle(String internalStyle) {
		this.internalStyle = internalStyle;
	}
}
