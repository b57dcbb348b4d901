// Stand-in for the platform class com.galtefen.easysite.dao.domain.impl.SiteImpl: a site, its id and name.
package com.galtefen.easysite.dao.domain.impl;

import com.galtefen.vdp.domain.NamedObject;

public class SiteImpl extends NamedObject {

	public SiteImpl(Long id, String name, String label) {
		super(id, name, label);
	}
}
