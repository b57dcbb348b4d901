/*
 * Tests ProcessPluginController by building a controller per user over one catalog, serving pages
 * by path and reading back the objects, plugin context and render model it fills. setUp registers
 * a project with two catalogs, one container, one workflow, two documents and two views in the VDP
 * managers and services, so every test starts from the same data. Each call to controller(...)
 * replaces the shared ec field, so assertions on ec concern the controller built last. Most
 * lookups after the first use a fresh controller, because a controller keeps the object it
 * resolved for its request.
 */
package com.galtefen.easysite.plugins.impl.process;

import static org.junit.jupiter.api.Assertions.*;

import com.galtefen.commons.xml.DomReader;
import com.galtefen.easysite.dao.domain.impl.SiteImpl;
import com.galtefen.easysite.exceptions.Http401UnauthorizedException;
import com.galtefen.easysite.exceptions.Http404NotFoundException;
import com.galtefen.easysite.plugins.mvc.Plugin;
import com.galtefen.easysite.plugins.mvc.PluginConfiguration;
import com.galtefen.easysite.plugins.mvc.PluginRequest;
import com.galtefen.easysite.plugins.mvc.URI;
import com.galtefen.easysite.plugins.mvc.VirtualPage;
import com.galtefen.easysite.services.EasySiteServiceAccess;
import com.galtefen.vdoc.VDocManagers;
import com.galtefen.vdoc.directory.domain.Profile;
import com.galtefen.vdoc.directory.domain.User;
import com.galtefen.vdoc.sdk.impl.EzsExecutionContext;
import com.galtefen.vdoc.sdk.interfaces.IVirtualPage;
import com.galtefen.vdoc.sdk.interfaces.SEO;
import com.galtefen.vdoc.sdk.modules.SiteModule;
import com.galtefen.vdp.VDPManagers;
import com.galtefen.vdp.VDPServices;
import com.galtefen.vdp.catalog.domain.Catalog;
import com.galtefen.vdp.catalog.domain.Project;
import com.galtefen.vdp.ui.framework.composites.base.models.views.SearchResultModelItem;
import com.galtefen.vdp.ui.framework.composites.base.models.views.ViewModelColumn;
import com.galtefen.vdp.view.domain.View;
import com.galtefen.vdp.view.domain.WorkflowContainerView;
import com.galtefen.vdp.workflow.domain.Workflow;
import com.galtefen.vdp.workflow.domain.WorkflowContainer;
import com.galtefen.vdp.workflow.domain.WorkflowInstance;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Drives ProcessPluginController as the site runtime does, on a catalog with one process and two documents. */
class ProcessPluginControllerTest {

	/**
	 * Plugin URI given to every Plugin, so expected links, redirects and site URIs start with it.
	 */
	static final String BASE = "/easysite/intranet/plugin:sys.process";
	/**
	 * The second catalog shares the project but is not the configured scope, so its objects must
	 * be refused with a 404.
	 */
	Catalog catalog, other;
	WorkflowContainer wc;
	Workflow wf;
	WorkflowInstance d1;
	WorkflowContainerView view;
	ProcessPluginController ctl;
	EzsExecutionContext ec;

	@BeforeEach
	void setUp() throws Exception {
		Project project = new Project(1L, "purchases", "Purchases");
		catalog = new Catalog(2L, "orders", "Orders", project);
		// This label is what configureSearchColumn is expected to copy into a search column with
		// no label.
		catalog.getFieldLabels().put("subject", "Subject");
		other = new Catalog(3L, "hr", "HR", project);
		wc = new WorkflowContainer(4L, "order", "Order", catalog);
		wf = new Workflow(5L, "order_1", "Order 1.0", wc);
		d1 = new WorkflowInstance(10L, "D-001", "Paper", wf);
		d1.getValues().put("subject", "Paper");
		WorkflowInstance d2 = new WorkflowInstance(11L, "D-002", "Pens", wf);
		d2.getValues().put("subject", "Pens");
		VDPManagers.getCatalogManager().putCatalog(catalog);
		VDPManagers.getCatalogManager().putCatalog(other);
		for (var o : List.of(wc, wf, d1, d2)) {
			VDPManagers.getWorkflowManager().put(o);
		}
		// The container view is stored for the default user only, while view 21 is stored with no
		// user; the views test expects 401 for view 21 and a redirect for a user who has no view.
		view = new WorkflowContainerView(20L, "all", "All orders", wc);
		view.setDescription("Every order");
		VDPServices.getViewService().putView(view, "alice");
		VDPServices.getViewService().putView(new View(21L, "secret", "Secret"));
		ctl = controller("alice");
	}

	/**
	 * The configuration holds the scope under "catalog", the key ProcessPluginController names,
	 * and a search element with one subject column; the user language "en" is the one used to read
	 * catalog labels.
	 */
	ProcessPluginController controller(String userName) throws Exception {
		PluginConfiguration configuration = new PluginConfiguration();
		configuration.put("catalog", catalog);
		configuration.put("search", DomReader.stdRead("<search><columns><column name='subject'/></columns></search>".getBytes()).getDocumentElement());
		ec = new EzsExecutionContext();
		ec.setPlugin(new Plugin(BASE, configuration));
		ProcessPluginController controller = new ProcessPluginController();
		controller.setSiteModule(new SiteModule(new User(userName, "en"), ec));
		return controller;
	}

	/**
	 * Reads the SEO object the controller puts under "seo"; the index page test expects a null
	 * title from it.
	 */
	static String title(VirtualPage page) {
		return ((SEO) page.model().get("seo")).getTitle();
	}

	/**
	 * Joins the page label and request URI with one space, giving for instance "Orders /index".
	 */
	static String crumb(IVirtualPage page) {
		return ((VirtualPage) page).label() + " " + ((VirtualPage) page).request().getRequestURI();
	}

	@Test
	void getObjectGivesDocumentsCreationScopesAndCatalogs() throws Exception {
		// The id is cut at the underscore, so "10_D-001" resolves document 10.
		assertSame(d1, ctl.getObject(new PluginRequest("/document/10_D-001")));
		// Asks for document 11 on the same controller and still expects d1, the object resolved
		// for the first request.
		assertSame(d1, ctl.getObject(new PluginRequest("/document/11")), "cached for the request");
		// A print path is expected to serve the document with printmode set in the
		// documentParameters map of the plugin context.
		ctl.servePage("/print/10");
		assertEquals(true, ((java.util.Map<?, ?>) ctl.getPluginContext().get("documentParameters")).get("printmode"));
		assertSame(wf, controller("alice").getObject(new PluginRequest("/create-document/workflow/5")));
		assertSame(wc, controller("alice").getObject(new PluginRequest("/create-document/workflow-container/4")));
		assertSame(catalog, controller("alice").getObject(new PluginRequest("/create-document/2")));
		assertSame(catalog, controller("alice").getObject(new PluginRequest("/index?catalog=2")));
		// Without a catalog parameter the index page resolves to no object.
		assertNull(controller("alice").getObject(new PluginRequest("/index")));
		assertThrows(Http404NotFoundException.class, () -> ctl.servePage("/edit-document/99"));
		assertThrows(Http404NotFoundException.class, () -> ctl.servePage("/create-document/workflow/99"));
		// Catalog 3 exists, so the 404 comes from the scope check and not from a failed lookup.
		assertThrows(Http404NotFoundException.class, () -> ctl.servePage("/index?catalog=3"), "out of scope");
		// These objects of the other catalog are registered only now; ProcessPluginController
		// checks a workflow or document through its catalog, so both pages must give 404.
		Workflow foreign = new Workflow(31L, "it_1", "IT 1.0", new WorkflowContainer(32L, "it", "IT", other));
		VDPManagers.getWorkflowManager().put(foreign);
		VDPManagers.getWorkflowManager().put(new WorkflowInstance(30L, "IT-0001", "Laptop", foreign));
		assertThrows(Http404NotFoundException.class, () -> controller("alice").servePage("/document/30"), "document of another catalog");
		assertThrows(Http404NotFoundException.class, () -> controller("alice").servePage("/create-document/workflow/31"), "workflow of another catalog");
	}

	@Test
	void getObjectStoresViewsAndNativeViews() throws Exception {
		// The first request returns null while storing the view in the plugin context; the second
		// request on the same controller returns the stored view.
		assertNull(ctl.getObject(new PluginRequest("/views/20")));
		assertSame(view, ctl.getObject(new PluginRequest("/views/20")), "second call gives the stored view");
		// View 21 exists but is not stored for this user, giving 401, while the unknown id 99
		// gives 404.
		assertThrows(Http401UnauthorizedException.class, () -> ctl.servePage("/views/21"));
		assertThrows(Http404NotFoundException.class, () -> ctl.servePage("/views/99"));
		// Both a container parameter and the bare views path select the first view the user has,
		// here view 20 of container 4.
		ctl.servePage("/views?container=4");
		assertSame(view, ctl.getPluginContext().get("view"));
		ctl.servePage("/views");
		assertSame(view, ctl.getPluginContext().get("view"));
		// This user has no view in any container, so the views page redirects to my-contributions;
		// ec now belongs to this controller.
		ProcessPluginController bob = controller("bob");
		bob.servePage("/views");
		assertEquals(BASE + "/my-contributions", ec.getRedirect());
		String[][] natives = { { "/my-contributions?type=intervened", "IINTERVENED_ACTIVE" }, { "/my-contributions/DELAYED", "DELAYED" },
				{ "/my-contributions/NOPE", "TODO" } };
		for (String[] n : natives) {
			ctl.servePage(n[0]);
			assertEquals(n[1], ctl.getPluginContext().get("nativeView"), n[0]);
		}
	}

	@Test
	void buildModelGivesCatalogAndMenus() throws Exception {
		// The catalog and its English label come from populateModelCatalog, reached through
		// buildModel on any page.
		VirtualPage page = ctl.servePage("/my-contributions/DELAYED");
		assertSame(catalog, page.model().get("catalog"));
		assertEquals("Orders", page.model().get("catalog.label"));
		String menu = (String) page.model().get("my-contributions-menu");
		assertTrue(menu.startsWith("<ul class=\"level1\"><li class=\"current\">LG_MYTASKS<ul class=\"level2\"><li><a href=\"" + BASE + "/my-contributions/TODO\">LG_TODO</a></li><li class=\"current\"><a href=\"" + BASE + "/my-contributions/DELAYED\">"), menu);
		assertEquals("DELAYED", page.model().get("iView.name"));
		assertEquals("LG_IN_LATE", page.model().get("iView.label"));
		assertEquals(true, page.model().get("hasCustomView"));
		menu = (String) ctl.servePage("/my-contributions?type=mydocs").model().get("my-contributions-menu");
		assertTrue(menu.contains("<li class=\"current\"><a href=\"" + BASE + "/my-contributions/DRAFT\">"), menu);
		// A string containing the marker n times splits into n + 1 parts, so subtracting one
		// counts the links marked current; exactly one is expected.
		assertEquals(1, menu.split("class=\"current\"><a").length - 1, "one current link");
		page = ctl.servePage("/views/20");
		// One level1 category per catalog container, here only "Order", holding its views for the
		// user, with the served view marked current.
		assertEquals("<ul class=\"level1\"><li class=\"current\">Order<ul class=\"level2\"><li class=\"current\"><a href=\"" + BASE + "/views/20\">All orders</a></li></ul></li></ul>", page.model().get("views-menu"));
		assertSame(view, page.model().get("iView"));
		assertEquals("All orders", page.model().get("iView.label"));
	}

	@Test
	void preparePageGivesTitleAndPageName() throws Exception {
		VirtualPage page = ctl.servePage("/edit-document/10");
		// A document title is expected as its name, a dash and its label.
		assertEquals("D-001 - Paper", title(page));
		assertEquals("edit-document", page.label());
		page = ctl.servePage("/views/20");
		assertEquals("All orders", title(page));
		// The view description is expected as the description meta of the page.
		assertEquals("Every order", ((SEO) page.model().get("seo")).getMetas().get("description"));
		assertEquals("LG_MYDELEGATEDDOCS", title(ctl.servePage("/my-contributions/DELEGATED")));
		assertEquals("Orders - LG_NEWDOC", title(ctl.servePage("/create-document/workflow/5")));
		// The root path is served as the index page, which gets no title.
		page = ctl.servePage("/");
		assertEquals("index", page.label());
		assertNull(title(page));
	}

	@Test
	void searchListsScopeDocumentsWithKeywords() throws Exception {
		// "PAP" matches only the subject "Paper", so the search ignores case; "p" then matches
		// both documents and a limit of 1 keeps one.
		List<SearchResultModelItem> items = new ArrayList<>(ctl.serveSearch("PAP", 10));
		assertEquals(1, items.size());
		assertEquals(BASE + "/edit-document/10", items.get(0).getLinkUrl());
		assertEquals("Paper", items.get(0).getValue("subject"));
		assertEquals(2, ctl.serveSearch("p", 10).size());
		assertEquals(1, ctl.serveSearch("p", 1).size());
		ViewModelColumn column = new ViewModelColumn("subject", null);
		ctl.configureSearchColumn(column);
		assertEquals("Subject", column.getLabel());
	}

	@Test
	void getBreadCrumbFollowsThePage() throws Exception {
		// The breadcrumb is read after serving the page; for document 10 it runs catalog index,
		// then the views of container 4 with the container passed as a parameter.
		ctl.servePage("/document/10");
		List<IVirtualPage> pages = ctl.getBreadCrumb("10");
		assertEquals("Orders /index", crumb(pages.get(0)));
		assertEquals("Order /views", crumb(pages.get(1)));
		assertEquals("4", ((VirtualPage) pages.get(1)).request().getParameterValue("container"));
		ctl.servePage("/my-contributions/DELAYED");
		assertEquals("LG_MYTASKS /my-contributions", crumb(ctl.getBreadCrumb("/my-contributions/DELAYED").get(1)));
		ctl.servePage("/views/20");
		assertEquals("Order /views", crumb(ctl.getBreadCrumb("/views/20").get(1)));
		ctl.servePage("/create-document/workflow/5");
		assertEquals("Order /views", crumb(ctl.getBreadCrumb("/create-document/workflow/5").get(1)));
		ctl.servePage("/create-document/2");
		// Creating in the catalog itself gives a single crumb, the catalog.
		assertEquals(1, ctl.getBreadCrumb("/create-document/2").size());
	}

	@Test
	void findPluginInstanceUriGoesToMobileSiteOrNavigation() throws Exception {
		// The query string of the page URI is expected at the end of the navigation URI.
		assertEquals("/navigation?class=treatment&method=edit&object=10&x=1", ctl.findPluginInstanceUri(new URI("/document/10?x=1")));
		assertEquals("/navigation?class=treatment_class&method=create_treatment&object=5", ctl.findPluginInstanceUri(new URI("/create-document/workflow/5")));
		assertThrows(Http404NotFoundException.class, () -> ctl.findPluginInstanceUri(new URI("/document/99")));
		// A views page has no navigation equivalent, so no URI is expected.
		assertNull(ctl.findPluginInstanceUri(new URI("/views/20")));
		// The mobile flag is set before the controller is built and the user agent after, on the
		// ec of that controller; both are needed for the mobile URIs.
		wc.setMobile(true);
		ProcessPluginController mobile = controller("alice");
		ec.getRequest().setUserAgent("Mozilla/5.0 (iPhone) Mobile");
		assertEquals("/mobile?class=treatment&method=edit&object=10", mobile.findPluginInstanceUri(new URI("/document/10")));
		assertEquals("/mobile?class=version_group&method=create_treatment&object=4", mobile.findPluginInstanceUri(new URI("/create-document/workflow-container/4")));
		// Site rules are read in order: the default user is in the Buyers profile and gets the
		// intranet site, the other user matches only the rule without profile and gets the public
		// site.
		EasySiteServiceAccess.putSite(new SiteImpl(7L, "intranet", "Intranet"));
		EasySiteServiceAccess.putSite(new SiteImpl(8L, "public", "Public"));
		VDocManagers.getDirectoryManager().putProfile(new Profile("Buyers", "alice"));
		catalog.setSiteRules("<rules><rule site='/intranet' profile='Buyers'/><rule site='/public'/></rules>".getBytes());
		assertEquals("/easysite/intranet/plugin:sys.process/create-document/2", controller("alice").findPluginInstanceUri(new URI("/create-document/2")));
		assertEquals("/easysite/public/plugin:sys.process/document/11", controller("bob").findPluginInstanceUri(new URI("/document/11")));
		// With no rules the catalog site id 8 picks the public site.
		catalog.setSiteRules(null);
		catalog.setSiteId(8L);
		assertEquals("/easysite/public/plugin:sys.process/document/11", controller("bob").findPluginInstanceUri(new URI("/document/11")));
	}

	@Test
	void getAlternateUriAndPluginRequests() throws Exception {
		// Without a plugin URI the back URL is "module.process"; a backurl query parameter is used
		// instead, URL-encoded, so "/home" becomes "%2Fhome".
		assertEquals("/navigation?class=catalog&method=access&object=2&backurl=module.process", ctl.getAlternateUri(catalog, null, null));
		assertEquals("/navigation?class=treatment&method=edit&object=10&backurl=%2Fhome", ctl.getAlternateUri(d1, null, new URI("/document/10?backurl=/home")));
		assertEquals("/navigation?class=version_group&method=create_treatment&object=4&backurl=module.process", ctl.getAlternateUri(wc, null, new URI("/create-document/workflow-container/4")));
		assertNull(ctl.getAlternateUri(view, null, new URI("/views/20")));
		// The request of a document is built from its id and name joined by an underscore, and
		// resolves back to the same document.
		assertEquals("/document/10_D-001", ctl.pluginRequestOf(d1).getRequestURI());
		assertSame(d1, ctl.getObject(ctl.pluginRequestOf(d1)));
		// A plain string id gives the edit page instead.
		assertEquals("/edit-document/10", ctl.pluginRequestOf("10").getRequestURI());
	}
}
