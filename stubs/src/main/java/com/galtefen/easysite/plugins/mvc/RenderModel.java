// Stand-in for the platform's render model (IRenderModel): the page values by name.
package com.galtefen.easysite.plugins.mvc;

import com.galtefen.vdoc.sdk.interfaces.IRenderModel;
import java.util.HashMap;

public class RenderModel extends HashMap<String, Object> implements IRenderModel {

	public void setValue(String name, Object value) {
		put(name, value);
	}
}
