// Stand-in for the platform class com.galtefen.vdp.ui.framework.widgets.components.NavigationComponent: a widget
// that shows a navigation screen, given the component's values.
package com.galtefen.vdp.ui.framework.widgets.components;

import com.galtefen.vdp.ui.framework.widgets.Widget;
import java.util.Map;

public class NavigationComponent extends Widget {

	private final String screen;
	private Map<String, Object> values;

	public NavigationComponent(String id, String screen) {
		setId(id);
		this.screen = screen;
	}

	public String getScreen() {
		return screen;
	}

	public Map<String, Object> getValues() {
		return values;
	}

	public void setValues(Map<String, Object> values) {
		this.values = values;
	}
}
