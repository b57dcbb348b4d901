// Stand-in for the platform class com.galtefen.vdp.ui.framework.widgets.list.Options: an option list, loaded
// from one option a line, "key=text" or "key" alone (empty text); blank lines are skipped.
package com.galtefen.vdp.ui.framework.widgets.list;

import com.galtefen.vdoc.sdk.interfaces.IOptionList;
import java.util.ArrayList;
import java.util.Collection;

public class Options extends ArrayList<Option> implements IOptionList {

	public static Options load(String list) {
		Options options = new Options();
		for (String line : list.split("\\R")) {
			if (!line.isBlank()) {
				String[] option = line.split("=", 2);
				options.add(new Option(option[0].trim(), option.length > 1 ? option[1].trim() : ""));
			}
		}
		return options;
	}

	public Collection<Option> getOptions() {
		return this;
	}
}
