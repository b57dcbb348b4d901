// Stand-in for the platform class AbstractBrowsableViewProvider: the base of a browsable portal view's
// provider (its context, view, navigator and model); render() is the portal view that drives it.
package com.galtefen.vdp.ui.core.providers.base;

import com.galtefen.vdoc.sdk.interfaces.runtime.INavigateContext;
import com.galtefen.vdp.ui.core.providers.IIterableViewProvider;
import com.galtefen.vdp.ui.framework.composites.base.CtlAbstractView;
import com.galtefen.vdp.ui.framework.composites.base.models.views.AbstractCollectionViewModel;
import com.galtefen.vdp.ui.framework.composites.base.models.views.ViewModelItem;
import com.galtefen.vdp.ui.framework.foundation.Navigator;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public abstract class AbstractBrowsableViewProvider {

	protected INavigateContext context;
	protected CtlAbstractView view;
	private boolean initialized;
	private Collection rootOptions;
	private Collection browsableOptions;

	public AbstractBrowsableViewProvider(INavigateContext context, CtlAbstractView view) {
		this.context = context;
		this.view = view;
	}

	public void init() {
		initialized = true;
	}

	public Navigator getNavigator() {
		return view.getNavigator();
	}

	public AbstractCollectionViewModel getModel() {
		return view.getModel();
	}

	public CtlAbstractView getView() {
		return view;
	}

	protected abstract Collection getRootOptions();

	protected abstract Collection getBrowsableOptions();

	/** The base keeps no browse state. */
	public void onBrowse(Object key) {
	}

	/**
	 * Renders the view as the portal does: the set-up on first use, the root and browsable options, then, for
	 * an iterable provider, the line of each visible object of its iterator as the model's items.
	 */
	public void render() {
		if (!initialized) {
			init();
		}
		rootOptions = getRootOptions();
		browsableOptions = getBrowsableOptions();
		List<ViewModelItem> items = getModel().getItems();
		items.clear();
		if (this instanceof IIterableViewProvider provider) {
			Iterator iterator = provider.openIterator();
			try {
				while (iterator != null && iterator.hasNext()) {
					Object object = iterator.next();
					if (provider.isVisible(object)) {
						items.add(provider.fetchLine(object));
					}
				}
			} finally {
				provider.closeIterator(iterator);
			}
		}
	}

	/** The root options of the last render. */
	public Collection rootOptions() {
		return rootOptions;
	}

	/** The browsable options of the last render. */
	public Collection browsableOptions() {
		return browsableOptions;
	}
}
