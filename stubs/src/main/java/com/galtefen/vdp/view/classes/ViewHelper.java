// Stand-in for the platform class com.galtefen.vdp.view.classes.ViewHelper. The view definition read is
// <definition catalog="NAME">...<view><column name="FIELD"/>...</view></definition>.
package com.galtefen.vdp.view.classes;

import com.galtefen.vdp.catalog.domain.Catalog;
import com.galtefen.vdp.utils.XMLUtil;
import com.galtefen.vdp.views.query.Definition;
import com.galtefen.vdp.workflow.domain.Workflow;
import java.util.ArrayList;
import java.util.List;
import org.apache.commons.lang3.StringUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ViewHelper {

	public static Definition unmarshallView(Document document) {
		List<String> columns = new ArrayList<String>();
		for (Element column : XMLUtil.selectChildNodes(document.getDocumentElement(), "view", "column")) {
			columns.add(column.getAttribute("name"));
		}
		return new Definition(document.getDocumentElement().getAttribute("catalog"), columns);
	}

	/** The label given, else the field's label in the workflow's catalog (or the catalog), else the name. */
	public static String findColumnLabel(String name, String label, Workflow workflow, Catalog catalog, String language) {
		if (StringUtils.isNotEmpty(label)) {
			return label;
		}
		Catalog source = workflow != null ? workflow.getCatalog() : catalog;
		return StringUtils.defaultIfEmpty(source.getFieldLabels().get(name), name);
	}
}
