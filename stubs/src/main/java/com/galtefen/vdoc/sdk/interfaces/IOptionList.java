// Stand-in for the platform interface com.galtefen.vdoc.sdk.interfaces.IOptionList: a list of keyed texts.
package com.galtefen.vdoc.sdk.interfaces;

import java.util.Collection;

public interface IOptionList extends IList {

	Collection<? extends IOption> getOptions();

	interface IOption {

		Object getKey();

		String getText();
	}
}
