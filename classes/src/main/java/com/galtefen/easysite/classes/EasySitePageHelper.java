/*
 * Turns stored content definitions into UI widget trees and wires those trees into form
 * controllers. getWidget recurses over block and component definitions, creating each widget class
 * by reflection and copying the definition's values onto it as bean properties. getFormWidget then
 * links field labels to their inputs and section blocks to the form. initCustomForm (widget and
 * REST variants) and initMailForm walk a built tree, decide each field's edit and required state
 * from the UI form mode and formulas, register field controls, and collect field and fragment
 * formulas into the CustomFormObject's formula tree. The remaining helpers build designer
 * placeholder widgets, gather script and button JavaScript, serialize block definitions and look
 * up suffixed CSS files through a shared, synchronized cache of paths found on disk.
 */
package com.galtefen.easysite.classes;

import com.galtefen.commons.formulas.Formula;
import com.galtefen.commons.xml.DomHelper;
import com.galtefen.commons.xml.DomReader;
import com.galtefen.commons.xml.DomWriter;
import com.galtefen.easysite.content.block.xml.Def;
import com.galtefen.easysite.content.classes.CustomFormObject;
import com.galtefen.easysite.content.definitions.BlockDefinition;
import com.galtefen.easysite.content.definitions.ComponentDefinition;
import com.galtefen.easysite.content.definitions.ContentDefinition;
import com.galtefen.easysite.content.definitions.InheritedBlockDefinition;
import com.galtefen.easysite.content.definitions.LayoutBlockDefinition;
import com.galtefen.easysite.content.definitions.rest.BlockRestComponent;
import com.galtefen.easysite.content.definitions.rest.ComponentRestComponent;
import com.galtefen.easysite.content.definitions.rest.ContentRestComponent;
import com.galtefen.vdoc.core.exceptions.FatalException;
import com.galtefen.vdoc.core.exceptions.OperationFormulaException;
import com.galtefen.vdoc.core.utils.Introspector;
import com.galtefen.vdoc.sdk.interfaces.ui.IBlock;
import com.galtefen.vdoc.sdk.interfaces.ui.IWidget;
import com.galtefen.vdoc.sdk.interfaces.ui.definitions.IActionHistoryDefinition;
import com.galtefen.vdoc.sdk.interfaces.ui.definitions.IBlockDefinition;
import com.galtefen.vdoc.sdk.interfaces.ui.definitions.IButtonDefinition;
import com.galtefen.vdoc.sdk.interfaces.ui.definitions.IContentDefinition;
import com.galtefen.vdoc.sdk.interfaces.ui.definitions.IFieldLabelDefinition;
import com.galtefen.vdoc.sdk.interfaces.ui.definitions.IFormSectionBlockDefinition;
import com.galtefen.vdoc.sdk.interfaces.ui.definitions.IFragmentComponent;
import com.galtefen.vdoc.sdk.interfaces.ui.definitions.IFragmentDefinition;
import com.galtefen.vdoc.sdk.interfaces.ui.designer.IDesignComponent;
import com.galtefen.vdoc.sdk.interfaces.ui.designer.IDesignFieldLabel;
import com.galtefen.vdoc.sdk.interfaces.ui.designer.IDesignForm;
import com.galtefen.vdoc.sdk.supports.IProtocolSupport;
import com.galtefen.vdocportal.services.intake.FormHelper;
import com.galtefen.vdp.activity.domain.TaskInstance;
import com.galtefen.vdp.form.classes.HelpMessageEnum;
import com.galtefen.vdp.form.domain.AbstractMailForm;
import com.galtefen.vdp.form.domain.Form;
import com.galtefen.vdp.form.domain.WorkflowSubForm;
import com.galtefen.vdp.localization.structures.LocalizationMap;
import com.galtefen.vdp.resource.domain.Property;
import com.galtefen.vdp.resource.domain.Resource;
import com.galtefen.vdp.ui.core.document.CoreDocument;
import com.galtefen.vdp.ui.core.document.CustomSubFormController;
import com.galtefen.vdp.ui.core.document.RestSubFormController;
import com.galtefen.vdp.ui.core.document.ScriptContext;
import com.galtefen.vdp.ui.core.document.StdConverterContext;
import com.galtefen.vdp.ui.core.document.UIFormMode;
import com.galtefen.vdp.ui.framework.composites.base.ICustomStyleMail;
import com.galtefen.vdp.ui.framework.document.AbstractDocument;
import com.galtefen.vdp.ui.framework.foundation.Component;
import com.galtefen.vdp.ui.framework.foundation.Navigator;
import com.galtefen.vdp.ui.framework.widgets.CtlHtml;
import com.galtefen.vdp.ui.framework.widgets.CtlLocalizedText;
import com.galtefen.vdp.ui.framework.widgets.CtlText;
import com.galtefen.vdp.ui.framework.widgets.blocks.sys.layouts.FormSectionBlock;
import com.galtefen.vdp.ui.framework.widgets.blocks.sys.layouts.SimpleBlock;
import com.galtefen.vdp.ui.framework.widgets.components.NavigationComponent;
import com.galtefen.vdp.ui.framework.widgets.components.sys.base.BaseInputComponent;
import com.galtefen.vdp.ui.framework.widgets.components.sys.base.FragmentComponent;
import com.galtefen.vdp.ui.framework.widgets.components.sys.forms.ActionHistoryComponent;
import com.galtefen.vdp.ui.framework.widgets.components.sys.forms.ButtonComponent;
import com.galtefen.vdp.ui.framework.widgets.components.sys.forms.FieldLabelComponent;
import com.galtefen.vdp.ui.framework.widgets.components.sys.forms.ScriptComponent;
import com.galtefen.vdp.ui.resources.ResourceUrls;
import com.galtefen.vdp.utils.CollectionUtils;
import com.galtefen.vdp.utils.HTMLUtils;
import com.galtefen.vdp.utils.Logger;
import com.galtefen.vdp.utils.StreamUtils;
import com.galtefen.vdp.utils.StringUtils;
import com.galtefen.vdp.utils.XMLUtil;
import com.galtefen.vdp.workflow.classes.FormulaResource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.turbine.Turbine;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class EasySitePageHelper {

	private static final Logger log = Logger.getLogger(EasySitePageHelper.class.getName());
	
	/**
	 * Cache of CSS paths known to exist.
	 */
	private static ArrayList<String> existingSkinPaths = new ArrayList<String>();

	/**
	 * Builds the placeholder widget shown for a component in the designer. It chooses a branch
	 * first by component type (field labels), then by prefix of the definition name, and returns a
	 * short text, a small HTML snippet or a fully built widget. Branch order matters: names
	 * starting with "sys.texts.text" are caught before the general "sys.texts." branch.
	 */
	public static IWidget getAlternateWidget(Navigator navigator,IDesignComponent component) {
		Component baseNavigation = navigator.getCurrentNavigation();
		ContentDefinition contentDefinition = (ContentDefinition) component.getComponentDefinition();
		ComponentDefinition componentDefinition = (ComponentDefinition) contentDefinition;
		String contentDefinitionName = contentDefinition.getName();
		String content = (String) contentDefinition.getValue("content");
		// The cast requires the component's container to be an IDesignForm; any other container
		// throws ClassCastException here, before any branch is chosen.
		Form form = (Form) ((IDesignForm)component.getContainer()).getForm();

		//Case where component is title ( label of form)
		if(component instanceof IDesignFieldLabel){
				
			// Taking only the title for FiedlLabels component
			String title = (String) contentDefinition.getValue("title");
			// An explicit title wins. It is passed through the current navigation's expression
			// evaluation before display.
			if (StringUtils.isNotEmpty(title)) {
				return new CtlText(baseNavigation.evaluateExpressions(title));	
			}
			else {
				// With no title, the label falls back to the linked field's Property label in the
				// user's language, and then to the localized "LG_LABEL" key when there is no
				// linked field or it is not bound to a Property.
				Property prop = null;
				IDesignComponent fieldComponent = ((IDesignFieldLabel)component).getDesignComponentLinked();
				if(fieldComponent != null && fieldComponent.getComponentDefinition().getValue("property")!=null
					&& fieldComponent.getComponentDefinition().getValue("property") instanceof Property){
					prop = (Property)fieldComponent.getComponentDefinition().getValue("property");
					if(prop != null){
						return new CtlText(prop.getLabel( navigator.getExecutionContext().getLocale().getLanguage()));	
					}				}
				}
			return new CtlLocalizedText("LG_LABEL");
			
		// Labels
		} else if(contentDefinition.getName().startsWith("sys.texts.text")) {
			
			// Text components show their evaluated content, or the literal "#text" placeholder
			// when the content is empty, so the designer never shows a blank box.
			String title = (String) contentDefinition.getValue("content");
			
			if (StringUtils.isEmpty(title)) {
				return new CtlText("#text");
			} else {
				return new CtlText(baseNavigation.evaluateExpressions(title));
			}
			
		}
		
		// Texts
		else if(contentDefinitionName.startsWith("sys.texts.")) {
			// Null or whitespace-only content is replaced by "#text" so that the heading,
			// rich-text and truncation steps below always work on a non-empty string.
			if(content == null || content.trim().length() == 0) {
				content = "#text";
			}
			String alternateContent = content;
			if (contentDefinitionName.equals("sys.texts.text")) {
				alternateContent = baseNavigation.evaluateExpressions(alternateContent);				
			}
			if(contentDefinitionName.equals("sys.texts.heading")) {
				Integer level = 1;
				// Integer.parseInt throws NumberFormatException for null as well as for
				// non-numeric text, so a missing or bad level falls back to 1. For example, level
				// "3" wraps the content as "<H3>...</H3>".
				try { level = Integer.parseInt((String) contentDefinition.getValue("level")); } catch (NumberFormatException e) {}
				alternateContent = "<H" + level + ">" + alternateContent + "</H" + level + ">";
			} else if(contentDefinitionName.equals("sys.texts.richtext")) {
				// Rich text is reduced to plain text from the raw content, not from
				// alternateContent, so any heading wrapper is never involved here.
				alternateContent = com.galtefen.vdocportal.components.common.tools.StringUtils.htmlToText(content);
				
				// Fall back to the raw HTML string if text extraction gives nothing
				if(StringUtils.isEmpty(alternateContent)) {
					alternateContent = HTMLUtils.getHTMLString(content);
				}
			}
			// Truncating the content to fit the alternate size
			if(alternateContent.length() > 150) {
				alternateContent = alternateContent.substring(0, 75).concat(" ... ").concat(alternateContent.substring(alternateContent.length() - 75));
			}
			return new CtlHtml(alternateContent);
		}		
		
		// Forms elements and medias
		else if(contentDefinitionName.startsWith("sys.forms.") || contentDefinitionName.equals("sys.medias.image")) {
			// A transparent spacer image resolved against the current navigator is the common
			// prefix of every form and media placeholder below.
			String baseHtml = "<img src=\"" + ResourceUrls.resolveUrl(navigator, "images/transp.gif") + "\" />";
			
			// Special management for Include Subform
			if(contentDefinitionName.equals("sys.forms.include-subform")) {
				// Subform names stay empty unless the reference is a WorkflowSubForm. Names
				// starting with "sys_" are shown as the localized label followed by the name in
				// parentheses, e.g. "Label (sys_x)".
				String subformName = "";
				Object subform = contentDefinition.getValue("subform-ref");
				if(subform instanceof WorkflowSubForm) {
					subformName = ((WorkflowSubForm) subform).getName();
					if(subformName != null && subformName.startsWith("sys_")) {
						subformName = (((WorkflowSubForm) subform).getLabel(navigator.getExecutionContext().getLocale().getLanguage())) + " (" + subformName + ")";						
					}
				}
				// The bold part is the component type's label localized in the user's language,
				// followed by the subform name.
				return new CtlHtml(baseHtml + "<span><strong>" + LocalizationMap.getString(componentDefinition.getDef().getLabel(), navigator.getExecutionContext().getLocale().getLanguage()) + "</strong>"
								+ subformName + "</span>");
			} else if(contentDefinitionName.equals("sys.forms.actionhistory")) {
				return new CtlHtml(baseHtml + LocalizationMap.getString(componentDefinition.getDef().getLabel(), navigator.getExecutionContext().getLocale().getLanguage()));
			} else if(contentDefinitionName.equals("sys.forms.input-table") || contentDefinitionName.equals("sys.forms.input-workflow-table") || contentDefinitionName.equals("sys.forms.include-subform")){
				// Table placeholders show the label of the bound Property, or nothing when the
				// "property" value is not a Property.
				String tableLabel = "";
				Object prop = contentDefinition.getValue("property");
				if(prop instanceof Property){
					tableLabel = ((Property)prop).getLabel( navigator.getExecutionContext().getLocale().getLanguage());
				}
				return new CtlHtml(baseHtml + "<span><strong>" + LocalizationMap.getString(componentDefinition.getDef().getLabel(), navigator.getExecutionContext().getLocale().getLanguage()) + "</strong>"
						+ tableLabel + "</span>");
			} else if(contentDefinitionName.equals("sys.forms.screen-description")) {
				return new CtlHtml(baseHtml + "<span><strong>" + LocalizationMap.getString(componentDefinition.getDef().getLabel(), navigator.getExecutionContext().getLocale().getLanguage()) + "</strong></span>");
			} else {
				return new CtlHtml(baseHtml);
			}
		// Special management of new Custom Forms
		} else if(contentDefinitionName.startsWith("custom.forms")){
			
			// Build-in form have no alternate view, so we use our own.
			String baseHtml = "<img src=\"" + ResourceUrls.resolveUrl(navigator, "images/transp.gif") + "\" />";

			// The case of the factorize form
			Def def = componentDefinition.getDef();
			// A custom form's Def may name its own alternate image. A non-blank path replaces the
			// spacer image; otherwise the spacer alone is shown.
			if(def != null) {
				String alternateView = def.getAlternateView();
				if (org.apache.commons.lang.StringUtils.isNotBlank(alternateView)) {
					baseHtml = "<img src=\"" + ResourceUrls.resolveUrl(navigator, alternateView) + "\" />";
				}
			}
			return new CtlHtml(baseHtml);
		} else {			
			// Components with content are rendered as their own widget
			if(StringUtils.isNotEmpty(content)){
				// Components that carry their own content are rendered as their real widget, built
				// without a parent block.
				return (getWidget(contentDefinition, null));
			}
					
			// Without an alternate-view template the localized type label is shown.
			String text = componentDefinition.getDef().getAlternateView();
			if(text == null) {
				return new CtlLocalizedText(componentDefinition.getDef().getLabel());
			}
			// Each $key$ placeholder in the template is replaced by the definition's value for
			// key, with the two delimiters stripped. For example, "Width: $width$" with width=300
			// gives "Width: 300". Keys with no value are left as written.
			Collection<String> expressions = StringUtils.findNoRegEx(text, "$", "$");
			for(String expression : expressions) {
				String key = expression.substring(1, expression.length() - 1);
				Object value = componentDefinition.getValue(key);
				if(value != null) {
					text = StringUtils.replaceAll(text, expression, value.toString());
				}
			}
			
			// Truncating the content to fit the alternate size
			text = text.trim();
			if(text.length() > 150) {
				// Same 75 + 75 character truncation as for texts, but with " [...] " as the
				// separator.
				text = text.substring(0, 75).concat(" [...] ").concat(text.substring(text.length() - 75));
			}
			// When no placeholder changed the template, the raw template would be meaningless, so
			// the localized type label is shown instead.
			if(text.equals(componentDefinition.getDef().getAlternateView())) {
				text = LocalizationMap.getString(componentDefinition.getDef().getLabel());
			}
			return new CtlText(text);
		}
	}

	/**
	 *
	 * Recursively gets a Widget AND a Block for a given ContentDefinition.
	 *
	 * @param node The root on the Tree to use
	 * @param parentBlock The parent block of the created widget
	 * @return A Widget or a block AND its children
	 */
	public static IWidget getWidget(ContentDefinition node, IBlock parentBlock) {
		// Dispatches on the definition's kind, and the two builders call back into this method for
		// children. Any other ContentDefinition subtype is rejected with FatalException.
		if (node instanceof BlockDefinition) {
			return getBlockWidget((BlockDefinition) node, parentBlock);
		} else if (node instanceof ComponentDefinition) {
			return getComponentWidget((ComponentDefinition) node, parentBlock);
		} else {
			throw new FatalException("Unknown content node");
		}
	}

	/**
	 * Get a Form from a contentDefinition
	 *
	 * @param form
	 *            The form linked to the form section blocks
	 */
	public static IBlock getFormWidget(ContentDefinition node, IBlock parentBlock, Form form) {
		// The widget tree must be fully built before the two linking passes run. Labels are linked
		// to inputs first, then sections and mail styles are attached to the form.
		IBlock block = (IBlock) getWidget(node, parentBlock);
		initFormComponents(block);
		initFormBlocks(block, form);
		return block;
	}

	public static IBlock getFormWidget(ContentDefinition node, Form form) {
		return getFormWidget(node, null, form);
	}

	/**
	 * Parses form XML and loads the first "block" child of the root element as the root
	 * BlockDefinition.
	 */
	public static BlockDefinition getRootBlock(byte[] formXml) {
		Document document = DomReader.stdRead(formXml);
		Element block = XMLUtil.selectChildElement(document.getDocumentElement(), "block");
		return BlockDefinition.loadFromXml(block);
	}

	/**
	 * Two passes over the same flattened list. For each FieldLabelComponent, it searches for the
	 * first BaseInputComponent whose id equals the label's associated-widget id and stops at that
	 * match. Labels with no associated id, or with no match, are left unchanged.
	 */
	public static void initFormComponents(IBlock block) {

		// Nothing to do ...
		if (block == null)
			return;

		//Link each field label to its associated input component
		LinkedList<IWidget> widgets = block.getChildrenRecursively();
		for (IWidget widget : widgets) {
			if(widget instanceof FieldLabelComponent) {
				FieldLabelComponent label = (FieldLabelComponent) widget;
				for (IWidget subWidget : widgets) {
					if (subWidget instanceof BaseInputComponent && label.getAssociatedWidget() != null && label.getAssociatedWidget().equals(((BaseInputComponent) subWidget).getId())) {
						label.setAssociatedInputComponent((BaseInputComponent) subWidget);
						break;
					}
				}
			}
		}
	}

	/**
	 * The form must not be null whenever the tree has children, because isMailForm is called on it
	 * for every child. For mail forms, the cast to AbstractMailForm relies on isMailForm being
	 * true only for that type.
	 */
	public static void initFormBlocks(IBlock block, Form form) {
		// Nothing to do ...
		if (block == null)
			return;

		//Link form sections to the form and apply mail styles
		LinkedList<IWidget> bWidgets = block.getChildrenRecursively();
		for (IWidget childBlock : bWidgets) {
			if(childBlock instanceof FormSectionBlock) {
				((FormSectionBlock) childBlock).setForm(form);
			}
			// Style resolution for mail forms. If the form knows the style under its bare name or
			// with a "." prefix, the form's definition is used, trying the bare name first.
			// Otherwise the style name itself becomes the internal style. For example, with style
			// "title" and only ".title" defined, getStyle("title") is empty, so getStyle(".title")
			// is used.
			if(form.isMailForm() && childBlock instanceof ICustomStyleMail && StringUtils.isNotEmpty(((ICustomStyleMail) childBlock).getStyle())) {
				String style = "";
				if(((AbstractMailForm) form).isStyle(((ICustomStyleMail) childBlock).getStyle()) || ((AbstractMailForm) form).isStyle("." + ((ICustomStyleMail) childBlock).getStyle())) {
					style = ((AbstractMailForm) form).getStyle(((ICustomStyleMail) childBlock).getStyle());
					if(StringUtils.isEmpty(style)) {
						style = ((AbstractMailForm) form).getStyle("." + ((ICustomStyleMail) childBlock).getStyle());
					}
				} else {
					style = ((ICustomStyleMail) childBlock).getStyle();
				}
				if(StringUtils.isNotEmpty(style)) {
					((ICustomStyleMail) childBlock).setInternalStyle(style);
				}
			}
		}
	}

	/**
	 * Extract widgets of specified class from specified block.
	 * The search includes sub blocks. Never return null.
	 * @param block block to search in
	 * @param widgetClass wanted class of widgets
	 * @return list of widgets matching specified class, or empty list
	 */
	@SuppressWarnings("unchecked")
	public static <E> List<E> getWidgetsFromBlock(IBlock block, Class<E> widgetClass) {
		// The result follows the order of getChildrenRecursively and is empty, never null, when
		// the block is null or nothing matches.
		List<E> results = new ArrayList<E>();

		//No block ? Return empty list
		if(block == null) {
			return results;
		}

		for(IWidget widget : block.getChildrenRecursively()) {
			if(widgetClass.isInstance(widget)) {
				results.add((E) widget);
			}
		}

		return results;
	}

	/**
	 *
	 * Specialized putWidgets for the CustomFormObject
	 *
	 */
	public static void initCustomForm(IBlock block, CustomFormObject customFormObject, CustomSubFormController customForm, CoreDocument coreDocument) {

		// Walks every descendant once, and the first matching branch wins, so a widget never goes
		// through two branches. Field controls and formulas are registered per input, and
		// fragments are collected after the walk.
		if (block != null) {

			LinkedList<IWidget> widgets = block.getChildrenRecursively();
			for (IWidget widget : widgets) {
				if (widget instanceof ActionHistoryComponent) {
					((ActionHistoryComponent) widget).setCustomSubFormController(customForm);
				}
				
				else if (widget instanceof FormSectionBlock) {
					FormSectionBlock formSectionBlock = (FormSectionBlock) widget;
					// Sections are registered with the navigator and shown according to their
					// display formula. check returns true for empty or invalid formulas, so such
					// sections stay visible.
					customForm.getNavigator().registerWidget(formSectionBlock);
					formSectionBlock.setDisplayed(check(customForm, formSectionBlock.getFormulaCheckDisplay()));
				} else if (widget instanceof ButtonComponent) {
					customForm.addButton((ButtonComponent) widget);
				} else if (widget instanceof FieldLabelComponent && StringUtils.isNotEmpty(customForm.getHelpIconMessageDocument())) {
					HelpMessageEnum helpMessage = FormHelper.getHelpMessageEnum(customForm.getHelpIconMessageDocument());
					if (helpMessage != null) {
						((FieldLabelComponent)widget).setHelpMessage(helpMessage);
					}
				} else if (widget instanceof BaseInputComponent) {
					BaseInputComponent inputComponent = (BaseInputComponent) widget;
					String propertyName = inputComponent.getPropertyName();
					
					// Mode
					boolean bEditMode = UIFormMode.isForceWrite((Number)customForm.get("uiFormMode"));
					if (!bEditMode && UIFormMode.isWrite((Number)customForm.get("uiFormMode"))) {
						if(StringUtils.isNotEmpty(inputComponent.getModeFormula())) {
							String varValue = eval(customForm, inputComponent.getModeFormula());
							if(varValue != null && (varValue.equalsIgnoreCase("write") || varValue.equalsIgnoreCase("true") || varValue.equalsIgnoreCase("1"))) {
								bEditMode = true;
							}
						} else {
							bEditMode = inputComponent.isEditable();
						}
					}
					
					// Creator and creation-date fields are never editable, whatever the mode or
					// formula says.
					if(bEditMode && ("sys_Creator".equals(propertyName) || "sys_CreationDate".equals(propertyName))) {
						bEditMode = false;
					}
					
					// Is required
					boolean isRequired = false;
					// Required is only evaluated for editable fields. String.valueOf turns a null
					// script result into "null", which does not match, so the field is not
					// required.
					if(bEditMode) {
						if(StringUtils.isNotEmpty(inputComponent.getRequiredFormula())) {
							String varValue = String.valueOf(scriptEval(customForm, inputComponent.getRequiredFormula()));
							if(varValue != null && (varValue.equalsIgnoreCase("yes") || varValue.equalsIgnoreCase("true") || varValue.equalsIgnoreCase("1"))) {
								isRequired = true;
							}
						} else {
							isRequired = inputComponent.isMandatory();
						}
					}
					
					// The control is registered before its formula so that the formula is bound to
					// a field already known to the controller.
					customForm.addFieldControl(inputComponent, bEditMode, isRequired);

					addFormula(customFormObject, propertyName, inputComponent, coreDocument.getFormulaResource());
				}
			}
			addFragment(block, customFormObject, coreDocument);
		}

		// addEntry runs even when block is null, so the controller always receives an entry.
		customForm.addEntry(block);	}
	
	/**
	 *
	 * Specialized putWidgets for the CustomFormObject
	 *
	 */
	public static void initCustomForm(BlockRestComponent block, CustomFormObject customFormObject, RestSubFormController customForm, CoreDocument coreDocument) {

		// REST counterpart of the widget variant. It works on definition components instead of
		// widgets, and mode and required formulas come from the "mode" and "required" values,
		// prefixed with "variable:". For example, mode "variable:isManager" evaluates "isManager"
		// in the script context.
		if (block != null) {

			LinkedList<ContentRestComponent> components = block.getChildrenRecursively();
			for (ContentRestComponent component : components) {
				if (component instanceof IActionHistoryDefinition) {
					
					//Nothing to do at this time !
					
				} else if (component.isInstance(IFormSectionBlockDefinition.class)) {
					IFormSectionBlockDefinition sectionDefinition = (IFormSectionBlockDefinition)component.getContentDefinition();
					
					// The section's display settings are combined into one formula, and the
					// component is hidden exactly when check returns false.
					component.setHidden(!check(customForm, FormSectionBlock.generateFormulaDisplay(sectionDefinition.getDisplay(), sectionDefinition.getTask(), sectionDefinition.getFormula())));
					
				} else if (component instanceof IButtonDefinition) {
					
					//Buttons are not handled here
					
				} else if (component instanceof IFieldLabelDefinition && StringUtils.isNotEmpty(customForm.getHelpIconMessageDocument())) {
					
					// Help labels are not handled here
					
				} else if (component instanceof ComponentRestComponent) {
					
					ComponentRestComponent fieldComponent = (ComponentRestComponent) component;
					// propertyName stays null for components not bound to a property. addFormula
					// then skips them, because it requires a non-empty name.
					String propertyName = null;
					if (fieldComponent.getProperty() != null) {
						propertyName = fieldComponent.getProperty().getName();
					}
					
					// Mode
					boolean bEditMode = UIFormMode.isForceWrite((Number)customForm.get("uiFormMode"));
					if (!bEditMode && UIFormMode.isWrite((Number)customForm.get("uiFormMode"))) {
						if(StringUtils.startsWith((String)fieldComponent.getValue("mode"), "variable:")) {
							String varValue = eval(customForm, ((String)fieldComponent.getValue("mode")).substring("variable:".length()));
							if(varValue != null && (varValue.equalsIgnoreCase("write") || varValue.equalsIgnoreCase("true") || varValue.equalsIgnoreCase("1"))) {
								bEditMode = true;
							}
						} else {
							bEditMode = fieldComponent.isEditable();
						}
					}
					
					if(bEditMode && ("sys_Creator".equals(propertyName) || "sys_CreationDate".equals(propertyName))) {
						bEditMode = false;
					}
					
					// Is required
					boolean isRequired = false;
					if(bEditMode) {
						// A required value counts as a formula only when it is a String starting
						// with "variable:"; any other value falls back to the component's
						// mandatory flag.
						if(fieldComponent.getValue("required") instanceof String && StringUtils.startsWith((String)fieldComponent.getValue("required"), "variable:")) {
							String varValue = String.valueOf(scriptEval(customForm, ((String)fieldComponent.getValue("required")).substring("variable:".length())));
							if(varValue != null && (varValue.equalsIgnoreCase("yes") || varValue.equalsIgnoreCase("true") || varValue.equalsIgnoreCase("1"))) {
								isRequired = true;
							}
						} else {
							isRequired = fieldComponent.isMandatory();
						}
					}
					
					customForm.addFieldControl(component, bEditMode, isRequired);

					if(component instanceof ComponentRestComponent) {
						addFormula(customFormObject, propertyName, (ComponentRestComponent)component);
					}
					
				} else if (component instanceof BlockRestComponent) {
					// Nested block components are registered as editable and not required, with no
					// mode evaluation.
					customForm.addFieldControl(component, true, false);
				}
				
			}
			addFragment(block, customFormObject, coreDocument);
		}

	}

	/**
	 *
	 * Specialized putWidgets for the CustomFormObject
	 *
	 */
	public static void initMailForm(IBlock block, CustomFormObject customFormObject, AbstractDocument abstractDocument, FormulaResource formulaResource) {

		// Mail forms register every input as read-only and not required in a first pass, then
		// attach field formulas in a second pass. With a document present, fragments are added and
		// executeFormula runs only after every field and fragment has been registered. Without a
		// document only the formulas are collected.
		if (block != null) {

			LinkedList<IWidget> widgets = block.getChildrenRecursively();
			for (IWidget widget : widgets) {
				if (widget instanceof BaseInputComponent) {
					BaseInputComponent inputComponent = (BaseInputComponent) widget;
					String propertyName = inputComponent.getPropertyName();
					if(abstractDocument != null) {
						abstractDocument.addFieldControl(propertyName, (BaseInputComponent) widget, false, false);
					}
				}
			}

			for (IWidget widget : widgets) {
				if (widget instanceof BaseInputComponent) {
					BaseInputComponent inputComponent = (BaseInputComponent) widget;
					String propertyName = inputComponent.getPropertyName();
					addFormula(customFormObject, propertyName, inputComponent, formulaResource);
				}
			}

			if(abstractDocument != null) {
				addFragment(block, customFormObject, abstractDocument);
				abstractDocument.executeFormula(customFormObject, formulaResource);
			}

		}
	}
	
	/**
	 *
	 * Generate the content (Javascript) of the form
	 *
	 * @param block
	 * @return The code (Javascript) code
	 * @throws UnsupportedEncodingException
	 */
	public static byte[] getBlockScriptCode(IBlock block) throws UnsupportedEncodingException {

		// Find all scripts
		StringBuilder funcCode = new StringBuilder();
		// Every script body is appended as-is, each followed by CRLF, in tree order.
		List<ScriptComponent> scripts = getWidgetsFromBlock(block, ScriptComponent.class);
		for(ScriptComponent script : scripts) {
			funcCode.append(script.getScript()).append("\r\n");
		}

		// Find all buttons with onclick and generate function code for their onclick
		int funcUId = 0;
		List<ButtonComponent> buttons = getWidgetsFromBlock(block, ButtonComponent.class);
		for(ButtonComponent button : buttons) {
			if(StringUtils.isNotEmpty(button.getOnclick())) {
				String funcName = "generatedOnButtonClick" + (++funcUId);
				funcCode.append("function " + funcName + "()\r\n")
				.append("{\r\n")
				.append(button.getOnclick())
				.append("}\r\n");
				button.setOnclick(funcName + "()");
			}
		}

		// Returns null rather than an empty array when there is neither script nor button code;
		// otherwise the code is encoded as UTF-8.
		if(funcCode.length() > 0) {
			return funcCode.toString().getBytes("UTF-8");
		} else {
			return null;
		}
	}

	@SuppressWarnings("deprecation")
	private static void addFormula(CustomFormObject customFormObject, String propertyName, BaseInputComponent inputComponent, FormulaResource formulaResource) {
		// Only fields with both a property name and a formula are handled. The formula is compiled
		// against the formula resource, stored under the property name, and its dependencies are
		// added as a node of the formula tree. A formula that fails to parse is logged and
		// skipped, so the field simply has no formula.
		if (StringUtils.isNotEmpty(propertyName) && StringUtils.isNotEmpty(inputComponent.getFormula())) {
			try {

				Formula formula = new Formula(inputComponent.getFormula(), formulaResource);
				customFormObject.addFieldFormula(propertyName, formula );
				customFormObject.getFormulaTree().addNode(propertyName, formula.getDependencies());
			} catch (OperationFormulaException e) {
				log.error("Formula error - field : " + propertyName + " - formula : " + inputComponent.getFormula());
			}
		}
	}
	
	private static void addFormula(CustomFormObject customFormObject, String propertyName, ComponentRestComponent fieldComponent) {
		if (StringUtils.isNotEmpty(propertyName) && fieldComponent.getValue("formula") instanceof String && StringUtils.isNotEmpty((String)fieldComponent.getValue("formula"))) {
			try {

				// Same registration as the widget variant, but the formula is read from the
				// "formula" value and compiled without a formula resource.
				Formula formula = new Formula((String)fieldComponent.getValue("formula"));
				customFormObject.addFieldFormula(propertyName, formula );
				customFormObject.getFormulaTree().addNode(propertyName, formula.getDependencies());
			} catch (OperationFormulaException e) {
				log.error("Formula error - field : " + propertyName + " - formula : " + fieldComponent.getValue("formula"));
			}
		}
	}

	@SuppressWarnings("deprecation")
	private static void addFragment(IBlock block, CustomFormObject customFormObject, AbstractDocument abstractDocument) {
		// A display formula is compiled only for fragments with both an id and conditions. Every
		// fragment is added to the document's fragment dependencies regardless, including those
		// whose formula failed to parse. The casts assume each fragment is a FragmentComponent.
		for (IFragmentComponent fragment : block.getFragmentsRecursively()) {
			if(StringUtils.isNotEmpty(fragment.getId()) && StringUtils.isNotEmpty(fragment.getDisplayConditionsFormula())) {
				try{
					Formula formula = new Formula(fragment.getDisplayConditionsFormula());
					customFormObject.addFieldFormula(fragment.getId(), formula);
					((FragmentComponent)fragment).setFormula(formula);
					customFormObject.getFormulaTree().addNode(fragment.getId(), formula.getDependencies());
				} catch (OperationFormulaException e) {
					log.error("Formula error - fragment : " + fragment.getName() + " - formula : " + fragment.getDisplayConditionsFormula());
				}
			}
			abstractDocument.getFragmentDependency().addFragment((FragmentComponent) fragment);
		}
	}

	private static void addFragment(BlockRestComponent block, CustomFormObject customFormObject, AbstractDocument abstractDocument) {
		
		//Fragments come from the block definition
		for (IFragmentDefinition fragment : block.getBlockDefinition().getFragmentsRecursively()) {
			// A new FragmentComponent is created for each fragment definition, because REST blocks
			// have no widget tree holding fragments.
			FragmentComponent fragmentComponent = new FragmentComponent(fragment);
			if(StringUtils.isNotEmpty(fragment.getId()) && StringUtils.isNotEmpty(fragment.getDisplayConditionsFormula())) {
				try{
					Formula formula = new Formula(fragment.getDisplayConditionsFormula());
					customFormObject.addFieldFormula(fragment.getId(), formula);
					fragmentComponent.setFormula(formula);
					customFormObject.getFormulaTree().addNode(fragment.getId(), formula.getDependencies());
				} catch (OperationFormulaException e) {
					log.error("Formula error - fragment : " + fragment.getName() + " - formula : " + fragment.getDisplayConditionsFormula());
				}
			}
			abstractDocument.getFragmentDependency().addFragment(fragmentComponent);
		}
		
	}

	public static byte[] getBlockDefinitionByteArray(IBlockDefinition blockDefinition) throws IOException {

		// Save block
        Document document  = DomHelper.newDocument();
        // The definition is written under a "template" element that is created by the document but
        // never appended to it; only that element is serialized.
        Element  element   = document.createElement("template");
        blockDefinition.toXml(element);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
    	try {
    		DomWriter.stdWrite(element, baos, true);
    	} finally {
    		// Closing a ByteArrayOutputStream has no effect on its buffer, so toByteArray still
    		// returns the written bytes after the finally block.
    		StreamUtils.CloseSafe(baos);
    	}
        return baos.toByteArray();
	}

	/**
	 * Evaluates a formula (and type cast output variable to string)
	 * 
	 * @param context
	 * @param formula
	 * @return
	 */
	public static String eval(CustomSubFormController context, String formula) {
		// Returns "" for a null or empty formula, for a null result and for any evaluation error
		// (after printing the stack trace), so callers never receive null.
		if(formula != null && formula.length() > 0) {
			try {
				Object result = scriptEval(context, formula);
				if (result == null)
					return "";
				return result.toString();				
			} catch (Exception e) {
				e.printStackTrace();
				return "";
			}
		}
		return "";
	}

	/**
	 * Check a display formula
	 * 
	 * @param context
	 * @param formula
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public static boolean check(CustomSubFormController context, String formula) {
		// Display formulas have the form keyword:param, split at the first colon. A null or empty
		// formula, a missing colon, an unknown keyword or any error during evaluation all return
		// true, so the element stays displayed.
		if(formula != null && formula.length() > 0) {
			try {
				int pos = formula.indexOf(':');				
				if(pos == -1) {
					throw new Exception("Bad display formula, character ':' is missing in formula :" + formula);
				}
				
				String keyword = formula.substring(0, pos);
				String param = formula.substring(pos+1);
				
				// "stageused:Approval" is true when any task instance, running or finished,
				// belongs to a task named "Approval". "stagenotused" gives the opposite result.
				if("stageused".equals(keyword) || "stagenotused".equals(keyword)) {
					
					//Stage used is checked with the flow allActivities bundle that contains all stages (running or finished ...)
					Collection<TaskInstance> allActivities = CollectionUtils.cast(context.get("allTaskInstances"), TaskInstance.class);
					if(allActivities != null) {					
						for(TaskInstance currentInstance : allActivities) {
							if(param.equals(currentInstance.getTask().getName())) {
								return "stageused".equals(keyword);
							}
						}
					}				
					// Reached when the instance list is missing or no instance matched: stageused
					// gives false and stagenotused gives true.
					return "stageused".equals(keyword) ? false : true;
					
				} else if("fieldused".equals(keyword) || "fieldnotused".equals(keyword)) {
					Resource resource = (Resource)context.get("resource");
					// A field counts as used when the context resource exists and holds a non-null
					// value for the named field.
					if(resource != null && resource.getValue(param) != null) {
						return "fieldused".equals(keyword);
					}
					return "fieldused".equals(keyword) ? false : true;
					
				} else if("variable".equals(keyword)) {
					return toBoolean(scriptEval(context, param));
					
				} else if("variableisfalse".equalsIgnoreCase(keyword)) {
					// Unlike the other keywords, "variableisfalse" is matched ignoring case.
					return toBoolean(scriptEval(context, param)) ? false : true;
				}
				
				//Unknown keyword : error
				throw new Exception("Bad display formula : unknown keyword in formula : " + formula);
				
			} catch (Exception e) {
				e.printStackTrace();
				return true;
			}
		}
		return true;
	}

	/**
	 * Evaluates a script expression in the current context
	 * @param context
	 * @param expression
	 * @return
	 */
	public static Object scriptEval(CustomSubFormController context, String expression) {
		// Returns null when the context, the expression or the "_scriptContext" entry is missing.
		// Otherwise the script result is unwrapped to a plain Java value.
		if(context != null && expression != null && expression.length() > 0) {
			ScriptContext scriptContext = (ScriptContext)context.get("_scriptContext");
			if(scriptContext != null) {
				return StdConverterContext.unwrap(scriptContext.eval(expression));
			}
		}
		return null;
	}

	/**
	 * Numbers are rounded to the nearest integer and compared with zero. 0.4 gives false, 0.7
	 * gives true and -0.6 gives true. Strings are true only for "on", "yes", "true" or "1" in any
	 * case, and any other type gives false.
	 */
	public static boolean toBoolean(Object object)
	{
		if(object == null) {
			return false;
		}
		if(object instanceof Boolean) {
			return ((Boolean)object).booleanValue();
		}
		if(object instanceof Number) {
			return (((Number)object).doubleValue() < -0.5 || ((Number)object).doubleValue() >= 0.5);
		}
		if(object instanceof String) {
			String value = object.toString();
			return value.equalsIgnoreCase("on") || value.equalsIgnoreCase("yes") || value.equalsIgnoreCase("true") || value.equalsIgnoreCase("1");
		}
		return false;
	}

	/**
	 * Any BlockDefinition that is not a layout is cast as inherited. A missing widget class yields
	 * a SimpleBlock. Children are built with the new block as their parent and added in definition
	 * order, and afterInit runs before the fragments are created.
	 */
	private static IBlock getBlockWidget(BlockDefinition block, IBlock parentBlock) {
		IBlock ret = null;
		if (block instanceof LayoutBlockDefinition) {
			ret = getLayoutBlockWidget((LayoutBlockDefinition) block, parentBlock);
		} else {
			ret = getInheritedBlockWidget((InheritedBlockDefinition) block, parentBlock);
		}
		if (ret == null) {
			ret = new SimpleBlock();
		}

		ret.setCssClass(block.getCssClass());

		// Creates children
		for (ContentDefinition child : block.getNodes()) {
			IWidget widget = getWidget(child, ret);

			ret.addChild(widget);
		}
		ret.afterInit();

		//Instantiate the fragments
		for(IFragmentDefinition fragmentDefinition : block.getFragments()){

			FragmentComponent fragmentComponent = new FragmentComponent(fragmentDefinition);

			//Links contained widgets with the fragment
			for(IContentDefinition iContentDefinition : fragmentDefinition.getChildren()){
				ContentDefinition contentDefinition = (ContentDefinition)iContentDefinition;
				// Fragments point to the block's descendants by id, and ids with no built widget
				// are skipped. This is why fragments are built only after all children exist.
				IWidget child = ret.getChildRecursively(contentDefinition.getId());
				if(child != null){
					fragmentComponent.addChild(child);
				}
			}
			ret.addFragment(fragmentComponent);
		}

		return ret;
	}

	private static IBlock getLayoutBlockWidget(LayoutBlockDefinition block, IBlock parentBlock) {
		String widgetClassName = block.getDef().getWidget();
		if (StringUtils.isNotEmpty(widgetClassName)) {
			return (IBlock) instanciateWidget(block, widgetClassName, parentBlock);
		}
		return null;
	}

	private static IBlock getInheritedBlockWidget(InheritedBlockDefinition block, IBlock parentBlock) {
		// Inherited blocks are rendered as simple blocks
		return new SimpleBlock();
	}

	private static IWidget getComponentWidget(ComponentDefinition component, IBlock parentBlock) {
		// A Def with a widget class gives a reflected widget initialised with afterInit. Otherwise
		// a Def with a navigation screen gives a NavigationComponent, and a Def with neither gives
		// null.
		String widgetClassName = component.getDef().getWidget();
		if (StringUtils.isNotEmpty(widgetClassName)) {
			IWidget ret = instanciateWidget(component, widgetClassName, parentBlock);
			ret.afterInit();
			return ret;
		}
		// Navigation widget
		else if (component.getDef().getNavigation() != null && component.getDef().getNavigation().getScreen() != null) {
			return instanciateNavigationWidget(component, component.getDef().getNavigation().getScreen());
		}

		return null;
	}

	/**
	 * The class is loaded by name and built with an IBlock constructor when one exists. Otherwise
	 * the no-argument constructor is used and the parent is set afterwards. Each definition value
	 * is then set as a property whose name is derived from the key with '-' as separator. Any
	 * failure, including an unknown class, is rethrown as FatalException naming the class.
	 */
	private static IWidget instanciateWidget(ContentDefinition contentNode, String widgetClassName, IBlock parentBlock) {
		try {
			Class<?> widgetClass = Class.forName(widgetClassName);
			IWidget widget = null;
			try {
				widget = (IWidget) widgetClass.getConstructor(IBlock.class).newInstance(parentBlock);
			} catch (NoSuchMethodException e) {
				widget = (IWidget) widgetClass.newInstance();
				widget.setParentBlock(parentBlock);
			}
			char[] separators = {'-'};
			for(Map.Entry<String, Object> entry : contentNode.getValues().entrySet()) {
				String propertyName = StringUtils.removeCharactersAndCapitalize(entry.getKey(), separators);
				if(entry.getValue() instanceof IProtocolSupport) {
					// Values implementing IProtocolSupport are passed to the introspector with
					// IProtocolSupport as the declared type; all other values are set with their
					// own type.
					Introspector.setProperty(widget, propertyName, entry.getValue(), IProtocolSupport.class);
				} else {
					Introspector.setProperty(widget, propertyName, entry.getValue());
				}
			}
			return widget;
		} catch (Exception e) {
			throw new FatalException("Cannot instanciate widget : " + widgetClassName, e);
		}
	}

	private static NavigationComponent instanciateNavigationWidget(ContentDefinition contentNode, String navigationScreen) {
		// The widget id is "partcomponent" followed by the definition's hash code, and all
		// definition values are handed over as they are.
		NavigationComponent widget = new NavigationComponent("partcomponent" + contentNode.hashCode(), navigationScreen);
		widget.setValues(contentNode.getValues());
		return widget;
	}
	
	/**
	 * Builds the list of existing CSS paths made by inserting each suffix
	 * before the ".css" extension of the given path.
	 * @param suffixes Array of suffixes for the CSS file
	 * @param cssPath Path to the CSS file to check with each suffix
	 * @return List<String>ArrayList containing all existing CSS paths
	 */
	public static List<String> getListCSSPathWidthSuffixes(Object[] suffixes, String cssPath) {

		ArrayList<String> listCSSPath = new ArrayList<String>();
	
		// Uses the last ".css" occurrence, so cssPath must contain ".css" or subSequence throws.
		// For example, "skins/main.css" with suffixes "_ie" and "_print" checks
		// "skins/main_ie.css" and "skins/main_print.css", keeping the existing ones in suffix
		// order.
		String skinPathWithoutExt = (String) cssPath.subSequence(0, cssPath.lastIndexOf(".css"));

		for (Object suffixe : suffixes) {
			String suffixeStr = suffixe.toString();

			String suffixedPath = skinPathWithoutExt + suffixeStr + ".css"; 

			if (existSkin(suffixedPath)) {
				listCSSPath.add(suffixedPath);
			}
		}
		return listCSSPath;

	}


	/**
	 * This method check if the skin suffixed exist.
	 * @param cssPath suffixed path.
	 * @return true if exist, false if not. 
	 */
	private static synchronized boolean existSkin(String cssPath) {
		// Synchronized because the cache list is a static, shared ArrayList. Only paths found on
		// disk are cached, so missing files are checked against the real path again on every call,
		// and a file that appears later is picked up. A cached path stays reported as existing.
		boolean exist = false;
		if (!existingSkinPaths.contains(cssPath)) {
			String realPath = Turbine.getRealPath(cssPath);
			File file =  new File(realPath);
			if (file.exists()) {
				exist = true;
				existingSkinPaths.add(cssPath);
			}

		} else {
			exist = true;
		}

		return exist;
	}
}
