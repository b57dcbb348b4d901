// Stand-in for the platform class AbstractCollectionViewModel: the model of a portal view, its columns in
// order and its items (lines).
package com.galtefen.vdp.ui.framework.composites.base.models.views;

import java.util.ArrayList;
import java.util.List;

public class AbstractCollectionViewModel {

	private final List<ViewModelColumn> columns = new ArrayList<ViewModelColumn>();
	private final List<ViewModelItem> items = new ArrayList<ViewModelItem>();

	/** Sets the named column's type, adding the column (labelled by its name) when the model has none. */
	public void setColumnType(String name, int type) {
		ViewModelColumn column = getColumnByName(name);
		if (column == null) {
			column = new ViewModelColumn(name, name);
			addColumn(column);
		}
		column.setType(type);
	}

	/** The column of that name, null when none. */
	public ViewModelColumn getColumnByName(String name) {
		return columns.stream().filter(column -> column.getName().equals(name)).findFirst().orElse(null);
	}

	public void removeColumn(String name) {
		columns.removeIf(column -> column.getName().equals(name));
	}

	public void addColumn(ViewModelColumn column) {
		columns.add(column);
	}

	public List<ViewModelColumn> getColumns() {
		return columns;
	}

	public List<ViewModelItem> getItems() {
		return items;
	}
}
