// Stand-in for the platform class com.galtefen.easysite.services.EasySiteServiceAccess: holds the sites put
// in and finds them by name or by object id.
package com.galtefen.easysite.services;

import com.galtefen.easysite.dao.domain.impl.SiteImpl;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EasySiteServiceAccess {

	private static final List<SiteImpl> sites = new ArrayList<SiteImpl>();

	public static void putSite(SiteImpl site) {
		sites.add(site);
	}

	public static SiteImpl getSiteByName(String name) {
		return sites.stream().filter(s -> s.getName().equals(name)).findFirst().orElse(null);
	}

	public static SiteImpl getSite(Serializable oid) {
		return sites.stream().filter(s -> s.getId().equals(oid)).findFirst().orElse(null);
	}
}
