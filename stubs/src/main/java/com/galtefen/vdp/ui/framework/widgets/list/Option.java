// Stand-in for the platform class com.galtefen.vdp.ui.framework.widgets.list.Option: a keyed text with its
// custom widgets; options sort by their text.
package com.galtefen.vdp.ui.framework.widgets.list;

import com.galtefen.vdoc.sdk.interfaces.IOptionList;
import com.galtefen.vdoc.sdk.interfaces.ui.IWidget;
import java.util.ArrayList;
import java.util.List;
import org.apache.commons.lang3.StringUtils;

public class Option implements IOptionList.IOption, Comparable<Option> {

	private final Object key;
	private final String text;
	private final List<IWidget> customWidgets = new ArrayList<IWidget>();

	public Option(Object key, String text) {
		this.key = key;
		this.text = text;
	}

	public Object getKey() {
		return key;
	}

	public String getText() {
		return text;
	}

	public void addCustomWidget(IWidget widget) {
		customWidgets.add(widget);
	}

	public List<IWidget> getCustomWidgets() {
		return customWidgets;
	}

	public int compareTo(Option other) {
		return StringUtils.compare(text, other.text);
	}
}
