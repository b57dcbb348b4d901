// Stand-in for the platform class ViewModelColumn: a column of a view model, with its type and parameters
// (per zone, and global).
package com.galtefen.vdp.ui.framework.composites.base.models.views;

import java.util.HashMap;
import java.util.Map;

public class ViewModelColumn {

	private final String name;
	private String label;
	private int type;
	private boolean displayLabel;
	private boolean sortable = true;
	private final Map<String, Object> parameters = new HashMap<String, Object>();

	public ViewModelColumn(String name, String label) {
		this(name, label, 0);
	}

	public ViewModelColumn(String name, String label, int type) {
		this.name = name;
		this.label = label;
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public boolean isDisplayLabel() {
		return displayLabel;
	}

	public void setDisplayLabel(boolean displayLabel) {
		this.displayLabel = displayLabel;
	}

	public boolean isSortable() {
		return sortable;
	}

	public void forceSortable(boolean sortable) {
		this.sortable = sortable;
	}

	public void setParameter(int zone, String name, Object value) {
		parameters.put(zone + ":" + name, value);
	}

	public Object getParameter(int zone, String name) {
		return parameters.get(zone + ":" + name);
	}

	public void setGlobalParameter(String name, Object value) {
		parameters.put(name, value);
	}

	public Object getGlobalParameter(String name) {
		return parameters.get(name);
	}
}
