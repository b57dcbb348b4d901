// Stand-in for the platform class com.galtefen.vdp.ui.core.document.CustomSubFormController: the controller of a
// form being shown: its values by name ("uiFormMode", "resource", "allTaskInstances", "_scriptContext"...),
// the buttons, the field controls with their edit mode and required flag, and the entries (form blocks).
package com.galtefen.vdp.ui.core.document;

import com.galtefen.vdoc.sdk.interfaces.ui.IBlock;
import com.galtefen.vdp.ui.framework.foundation.Navigator;
import com.galtefen.vdp.ui.framework.widgets.components.sys.forms.ButtonComponent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CustomSubFormController {

	private final Navigator navigator;
	private final Map<String, Object> values = new HashMap<String, Object>();
	private String helpIconMessageDocument;
	private final List<ButtonComponent> buttons = new ArrayList<ButtonComponent>();
	private final Map<Object, boolean[]> fieldControls = new LinkedHashMap<Object, boolean[]>();
	private final List<IBlock> entries = new ArrayList<IBlock>();

	public CustomSubFormController(Navigator navigator) {
		this.navigator = navigator;
	}

	public Navigator getNavigator() {
		return navigator;
	}

	public Object get(String name) {
		return values.get(name);
	}

	public void put(String name, Object value) {
		values.put(name, value);
	}

	public Map<String, Object> getValues() {
		return values;
	}

	public String getHelpIconMessageDocument() {
		return helpIconMessageDocument;
	}

	public void setHelpIconMessageDocument(String helpIconMessageDocument) {
		this.helpIconMessageDocument = helpIconMessageDocument;
	}

	public void addButton(ButtonComponent button) {
		buttons.add(button);
	}

	public List<ButtonComponent> getButtons() {
		return buttons;
	}

	/** Registers a field (an input widget or a REST component) with its edit mode and required flag. */
	public void addFieldControl(Object field, boolean editable, boolean required) {
		fieldControls.put(field, new boolean[] { editable, required });
	}

	/** The registered fields, each with { editable, required }. */
	public Map<Object, boolean[]> getFieldControls() {
		return fieldControls;
	}

	public void addEntry(IBlock block) {
		entries.add(block);
	}

	public List<IBlock> getEntries() {
		return entries;
	}
}
