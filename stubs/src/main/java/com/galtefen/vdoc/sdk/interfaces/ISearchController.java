// Stand-in for the platform interface com.galtefen.vdoc.sdk.interfaces.ISearchController: finds elements.
package com.galtefen.vdoc.sdk.interfaces;

import com.galtefen.vdoc.sdk.exceptions.LibraryModuleException;
import java.util.Collection;

public interface ISearchController {

	Collection findElements(Class type, String filter, String parameters, Object[] values, String order)
			throws LibraryModuleException;
}
