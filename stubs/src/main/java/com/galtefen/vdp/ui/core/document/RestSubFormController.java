// Stand-in for the platform class com.galtefen.vdp.ui.core.document.RestSubFormController: the controller of a
// form served through REST, whose fields are REST components.
package com.galtefen.vdp.ui.core.document;

import com.galtefen.vdp.ui.framework.foundation.Navigator;

public class RestSubFormController extends CustomSubFormController {

	public RestSubFormController(Navigator navigator) {
		super(navigator);
	}
}
