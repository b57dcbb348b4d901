// Stand-in for the platform class CtlAbstractView: a portal view with its navigator, model, display mode,
// filter and order strings (JDO; "" when none) and render listeners.
package com.galtefen.vdp.ui.framework.composites.base;

import com.galtefen.vdp.ui.framework.composites.base.models.views.AbstractCollectionViewModel;
import com.galtefen.vdp.ui.framework.foundation.Navigator;
import java.util.ArrayList;
import java.util.List;

public class CtlAbstractView {

	private final Navigator navigator;
	private final AbstractCollectionViewModel model = new AbstractCollectionViewModel();
	private final List<Object> renderListeners = new ArrayList<Object>();
	private int displayMode;
	private String filter = "";
	private String order = "";

	public CtlAbstractView(Navigator navigator) {
		this.navigator = navigator;
	}

	public Navigator getNavigator() {
		return navigator;
	}

	public AbstractCollectionViewModel getModel() {
		return model;
	}

	public int getDisplayMode() {
		return displayMode;
	}

	public void setDisplayMode(int displayMode) {
		this.displayMode = displayMode;
	}

	public String getFilter() {
		return filter;
	}

	public void setFilter(String filter) {
		this.filter = filter;
	}

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public void addRenderListener(Object listener) {
		renderListeners.add(listener);
	}

	public List<Object> getRenderListeners() {
		return renderListeners;
	}
}
