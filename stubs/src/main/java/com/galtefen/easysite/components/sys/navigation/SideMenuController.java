// Stand-in for the platform class com.galtefen.easysite.components.sys.navigation.SideMenuController: a
// navigation menu as nested HTML lists, current entries marked with class "current".
package com.galtefen.easysite.components.sys.navigation;

import com.galtefen.easysite.ui.runtime.ContextHandler;
import java.util.List;
import org.apache.commons.lang.StringEscapeUtils;

public class SideMenuController {

	/** One <ul class="levelN"> per level; entries with an index page are links, the others plain labels. */
	public String generateHtml(ContextHandler contextHandler, List<FolderItemBean> items, int level) {
		StringBuilder html = new StringBuilder("<ul class=\"level" + level + "\">");
		for (FolderItemBean item : items) {
			String label = StringEscapeUtils.escapeHtml(item.getLabel());
			html.append(item.matchCurrentUri() ? "<li class=\"current\">" : "<li>");
			html.append(item.hasIndex() ? "<a href=\"" + StringEscapeUtils.escapeHtml(item.getUri()) + "\">" + label + "</a>" : label);
			if (!item.getFolderItems().isEmpty()) {
				html.append(generateHtml(contextHandler, item.getFolderItems(), level + 1));
			}
			html.append("</li>");
		}
		return html.append("</ul>").toString();
	}
}
