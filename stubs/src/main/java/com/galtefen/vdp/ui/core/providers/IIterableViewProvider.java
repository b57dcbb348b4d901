// Stand-in for the platform interface IIterableViewProvider: a provider that gives a portal view its lines.
package com.galtefen.vdp.ui.core.providers;

import com.galtefen.vdp.ui.framework.composites.base.models.views.ViewModelItem;
import java.util.Iterator;

public interface IIterableViewProvider {

	Iterator openIterator();

	boolean isVisible(Object object);

	ViewModelItem fetchLine(Object object);

	void closeIterator(Iterator iterator);
}
