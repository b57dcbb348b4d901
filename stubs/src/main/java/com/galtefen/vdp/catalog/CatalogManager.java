// Stand-in for the platform's catalog manager: holds the catalogs put in and finds them by id.
package com.galtefen.vdp.catalog;

import com.galtefen.vdp.catalog.domain.Catalog;
import java.util.HashMap;
import java.util.Map;

public class CatalogManager {

	private final Map<String, Catalog> catalogs = new HashMap<String, Catalog>();

	public void putCatalog(Catalog catalog) {
		catalogs.put(catalog.getId().toString(), catalog);
	}

	public Catalog getCatalog(String id) {
		return catalogs.get(id);
	}
}
