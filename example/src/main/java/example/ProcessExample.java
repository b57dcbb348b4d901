/*
 * Serves pages of the process plug-in for one catalog, as the site runtime would. It builds a
 * project, catalog, workflow container, workflow and two workflow instances, registers them with
 * the managers, and registers a view for alice. The plug-in is configured with the catalog and a
 * search column list, and the controller gets a site module for alice. It then serves a fixed list
 * of URIs and prints each page's label, SEO title, catalog and view, before printing the views
 * menu, a search, an instance URI and the catalog's alternate URI.
 */
package example;

import com.galtefen.commons.xml.DomReader;
import com.galtefen.easysite.plugins.impl.process.ProcessPluginController;
import com.galtefen.easysite.plugins.mvc.Plugin;
import com.galtefen.easysite.plugins.mvc.PluginConfiguration;
import com.galtefen.easysite.plugins.mvc.URI;
import com.galtefen.easysite.plugins.mvc.VirtualPage;
import com.galtefen.vdoc.directory.domain.User;
import com.galtefen.vdoc.sdk.impl.EzsExecutionContext;
import com.galtefen.vdoc.sdk.interfaces.SEO;
import com.galtefen.vdoc.sdk.modules.SiteModule;
import com.galtefen.vdp.VDPManagers;
import com.galtefen.vdp.VDPServices;
import com.galtefen.vdp.catalog.domain.Catalog;
import com.galtefen.vdp.catalog.domain.Project;
import com.galtefen.vdp.localization.structures.LocalizationMap;
import com.galtefen.vdp.ui.framework.composites.base.models.views.ViewModelItem;
import com.galtefen.vdp.view.domain.WorkflowContainerView;
import com.galtefen.vdp.workflow.domain.Workflow;
import com.galtefen.vdp.workflow.domain.WorkflowContainer;
import com.galtefen.vdp.workflow.domain.WorkflowInstance;

/** process: pages of the process plug-in of a catalog, served as the site runtime does. */
public class ProcessExample {

	public static void run() throws Exception {
		System.out.println("== process: process plug-in pages");
		Project project = new Project(1L, "purchases", "Purchases");
		Catalog catalog = new Catalog(2L, "orders", "Orders", project);
		WorkflowContainer container = new WorkflowContainer(3L, "order", "Purchase order", catalog);
		Workflow workflow = new Workflow(4L, "order_1", "Purchase order 1.0", container);
		// The numeric ids are what the URIs below address: document 10 is this instance, workflow
		// 4 the creation target, view 20 the listing.
		WorkflowInstance paper = new WorkflowInstance(10L, "PO-001", "Printer paper", workflow);
		paper.getValues().put("subject", "Printer paper");
		WorkflowInstance pens = new WorkflowInstance(11L, "PO-002", "Blue pens", workflow);
		pens.getValues().put("subject", "Blue pens");
		VDPManagers.getCatalogManager().putCatalog(catalog);
		VDPManagers.getWorkflowManager().put(container);
		VDPManagers.getWorkflowManager().put(workflow);
		VDPManagers.getWorkflowManager().put(paper);
		VDPManagers.getWorkflowManager().put(pens);
		// The view is registered for alice, the same user as the site module's.
		VDPServices.getViewService().putView(new WorkflowContainerView(20L, "all", "All purchase orders", container), "alice");
		LocalizationMap.put("LG_NEWDOC", "en", "new document");
		LocalizationMap.put("LG_TODO", "en", "To do");

		// The plug-in instance of the site, scoped to the catalog, with the columns of its search results
		PluginConfiguration configuration = new PluginConfiguration();
		configuration.put("catalog", catalog);
		// Search results carry the subject column, which the search loop prints for each item.
		configuration.put("search", DomReader.stdRead("<search><columns><column name='subject'/></columns></search>".getBytes()).getDocumentElement());
		EzsExecutionContext executionContext = new EzsExecutionContext();
		executionContext.setPlugin(new Plugin("/easysite/intranet/plugin:sys.process", configuration));
		ProcessPluginController controller = new ProcessPluginController();
		controller.setSiteModule(new SiteModule(new User("alice", "en"), executionContext));

		for (String uri : new String[] { "/", "/document/10", "/create-document/workflow/4", "/views/20", "/my-contributions?type=mytasks" }) {
			VirtualPage page = controller.servePage(uri);
			// The view label is appended only when the page model has one.
			System.out.println(uri + " -> page '" + page.label() + "', title '" + ((SEO) page.model().get("seo")).getTitle() + "', catalog '"
					+ page.model().get("catalog.label") + "'" + (page.model().containsKey("iView.label") ? ", view '" + page.model().get("iView.label") + "'" : ""));
		}
		System.out.println("views menu: " + controller.servePage("/views/20").model().get("views-menu"));
		for (Object item : controller.serveSearch("pens", 10)) {
			System.out.println("search 'pens': " + ((ViewModelItem) item).getValue("subject") + " at " + ((ViewModelItem) item).getLinkUrl());
		}
		System.out.println("instance URI of /document/10: " + controller.findPluginInstanceUri(new URI("/document/10")));
		System.out.println("alternate URI of the catalog: " + controller.getAlternateUri(catalog, null, null));
	}
}
