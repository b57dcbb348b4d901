// Stand-in for the platform class com.galtefen.vdp.utils.portal.PortalHelper: a portal view's filter and order
// strings, and the run data of the navigator's request (the stand-in's execution context).
package com.galtefen.vdp.utils.portal;

import com.galtefen.vdoc.sdk.impl.EzsExecutionContext;
import com.galtefen.vdp.ui.framework.composites.base.CtlAbstractView;
import com.galtefen.vdp.ui.framework.foundation.Navigator;

public class PortalHelper {

	public static String getFilterString(CtlAbstractView view) {
		return view.getFilter();
	}

	public static String getOrderString(CtlAbstractView view) {
		return view.getOrder();
	}

	public static EzsExecutionContext getRunData(Navigator navigator) {
		return navigator.getExecutionContext();
	}
}
