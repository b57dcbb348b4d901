// Stand-in for the platform class com.galtefen.easysite.content.block.xml.Def: what a definition name stands for
// (label key, widget class name, alternate view, navigation screen), registered by name.
package com.galtefen.easysite.content.block.xml;

import java.util.HashMap;
import java.util.Map;

public class Def {

	private static final Map<String, Def> defs = new HashMap<String, Def>();

	private final String label;
	private final String widget;
	private final String alternateView;
	private final Navigation navigation;

	public Def(String label, String widget, String alternateView, String navigationScreen) {
		this.label = label;
		this.widget = widget;
		this.alternateView = alternateView;
		this.navigation = navigationScreen == null ? null : new Navigation(navigationScreen);
	}

	public static void put(String name, Def def) {
		defs.put(name, def);
	}

	/** The Def registered under that definition name, or null. */
	public static Def get(String name) {
		return defs.get(name);
	}

	public String getLabel() {
		return label;
	}

	public String getWidget() {
		return widget;
	}

	public String getAlternateView() {
		return alternateView;
	}

	public Navigation getNavigation() {
		return navigation;
	}

	/** The navigation part of a Def: the screen a component shows. */
	public static class Navigation {

		private final String screen;

		Navigation(String screen) {
			this.screen = screen;
		}

		public String getScreen() {
			return screen;
		}
	}
}
