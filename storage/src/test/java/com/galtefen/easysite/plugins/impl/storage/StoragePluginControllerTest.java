/*
 * Exercises StoragePluginController through servePage, getObject, checkScope and its URI helpers,
 * against fixtures held in the VDPManagers and VDocManagers registries. setUp builds two catalogs
 * of one project, a definition in each, and four resources. It grants alice read on all but one
 * resource and makes root an administrator. controller() then builds a controller for a given user
 * and an optional catalog scope. The tests pin down which URIs yield a resource or creation
 * definition, the order of the scope and permission checks, page titles and mask labels, and the
 * navigation URLs the controller derives.
 */
package com.galtefen.easysite.plugins.impl.storage;

import static org.junit.jupiter.api.Assertions.*;

import com.galtefen.easysite.exceptions.Http401UnauthorizedException;
import com.galtefen.easysite.exceptions.Http404NotFoundException;
import com.galtefen.easysite.plugins.mvc.Plugin;
import com.galtefen.easysite.plugins.mvc.PluginConfiguration;
import com.galtefen.easysite.plugins.mvc.PluginRequest;
import com.galtefen.easysite.plugins.mvc.URI;
import com.galtefen.easysite.plugins.mvc.VirtualPage;
import com.galtefen.vdoc.VDocManagers;
import com.galtefen.vdoc.directory.domain.Profile;
import com.galtefen.vdoc.directory.domain.User;
import com.galtefen.vdoc.sdk.impl.EzsExecutionContext;
import com.galtefen.vdoc.sdk.interfaces.SEO;
import com.galtefen.vdoc.sdk.modules.SiteModule;
import com.galtefen.vdp.VDPManagers;
import com.galtefen.vdp.catalog.domain.Catalog;
import com.galtefen.vdp.catalog.domain.Project;
import com.galtefen.vdp.resource.ResourceManager;
import com.galtefen.vdp.resource.domain.StorageResource;
import com.galtefen.vdp.resource.domain.StorageResourceDefinition;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Drives StoragePluginController as the site runtime does, on a catalog of invoices and another catalog. */
class StoragePluginControllerTest {

	/**
	 * Plugin base URI; the mask element registered in controller() sits under it, which is how the
	 * document-Invoice mask is found.
	 */
	static final String BASE = "/easysite/intranet/plugin:sys.storage";
	Catalog catalog, other;
	StorageResourceDefinition invoice, contract;
	StorageResource paper, secret, foreign;
	StoragePluginController ctl;

	@BeforeEach
	void setUp() {
		Project project = new Project(1L, "office", "Office");
		catalog = new Catalog(2L, "invoices", "Invoices", project);
		other = new Catalog(3L, "hr", "HR", project);
		invoice = new StorageResourceDefinition(5L, "Invoice", "Invoice", catalog);
		contract = new StorageResourceDefinition(6L, "Contract", "Contract", other);
		// The name holds a space; the /document/13 case expects its mask URI to be rejected and
		// the plain document label kept.
		StorageResourceDefinition note = new StorageResourceDefinition(7L, "My Note", "Note", catalog);
		paper = new StorageResource(10L, "INV-1", "Paper", invoice);
		// Empty label, so its page title is the bare reference INV-2 with no " - " separator.
		secret = new StorageResource(11L, "INV-2", "", invoice);
		foreign = new StorageResource(12L, "C-1", "", contract);
		StorageResource memo = new StorageResource(13L, "N-1", "", note);
		ResourceManager rm = VDPManagers.getResourceManager();
		for (StorageResource r : new StorageResource[] { paper, secret, foreign, memo }) {
			rm.putResource(r);
			// secret stays unreadable to alice, which the 401 cases rely on; bob is granted
			// nothing at all.
			if (r != secret) {
				r.grantRead("alice");
			}
		}
		// Only the invoice definition is registered, so /create-document/5 resolves and
		// /create-document/99 gives a 404.
		rm.putResourceDefinition(invoice);
		// Makes root an administrator, who reads secret through getObject without any read grant.
		VDocManagers.getDirectoryManager().putProfile(new Profile("sys_Administrators", "root"));
		ctl = controller("alice", catalog);
	}

	/**
	 * Builds a fresh controller per user; a null scope leaves catalog out of the configuration,
	 * which the tests expect to accept every catalog.
	 */
	static StoragePluginController controller(String userName, Catalog scope) {
		PluginConfiguration configuration = new PluginConfiguration();
		if (scope != null) {
			configuration.put("catalog", scope);
		}
		EzsExecutionContext ec = new EzsExecutionContext();
		ec.setPlugin(new Plugin(BASE, configuration));
		SiteModule siteModule = new SiteModule(new User(userName, "en"), ec);
		// Registers one page element, the document-Invoice mask, so mask lookup succeeds for
		// invoice documents but finds no print-Invoice.
		siteModule.putElement(() -> BASE + "/document-Invoice");
		StoragePluginController controller = new StoragePluginController();
		controller.setSiteModule(siteModule);
		return controller;
	}

	/**
	 * Reads the SEO title that page preparation puts in the model under seo.
	 */
	static String title(VirtualPage page) {
		return ((SEO) page.model().get("seo")).getTitle();
	}

	@Test
	void getObjectGivesResourcesAndCreationDefinitions() throws Exception {
		ctl.servePage("/edit-document/10_INV-1");
		assertSame(paper, ctl.getPluginContext().get(StoragePluginController.RESOURCE_KEY));
		// The resource cached by the previous servePage comes back whatever the new id, so alice
		// gets paper for /document/11 with no permission refusal.
		assertSame(paper, ctl.getObject(new PluginRequest("/document/11")), "cached for the request");
		ctl.servePage("/create-document/5");
		assertSame(invoice, ctl.getPluginContext().get(StoragePluginController.CREATION_SCOPE_KEY));
		assertNull(ctl.getObject(new PluginRequest("/index")));
		// An unknown resource id, a missing id and an unknown definition id all end in a 404.
		for (String uri : new String[] { "/print/99", "/document", "/create-document/99" }) {
			assertThrows(Http404NotFoundException.class, () -> ctl.servePage(uri), uri);
		}
	}

	@Test
	void getObjectChecksScopeThenReadPermissionUnlessAdministrator() throws Exception {
		// alice lacks read on secret, so 401, and the refused resource must not be left in the
		// plugin context.
		assertThrows(Http401UnauthorizedException.class, () -> ctl.servePage("/document/11"));
		assertNull(ctl.getPluginContext().get(StoragePluginController.RESOURCE_KEY), "not cached when refused");
		// bob has no grant either, yet out-of-scope foreign gives IllegalArgumentException rather
		// than 401, so scope is checked first.
		assertThrows(IllegalArgumentException.class, () -> controller("bob", catalog).servePage("/document/12"), "scope before permission");
		assertSame(secret, controller("root", catalog).getObject(new PluginRequest("/document/11")));
		assertSame(foreign, controller("alice", null).getObject(new PluginRequest("/document/12")), "no scope accepts any catalog");
	}

	@Test
	void checkScopeMatchesTheCatalogOfResourcesDefinitionsAndCatalogs() throws Exception {
		assertTrue(ctl.checkScope(paper) && ctl.checkScope(invoice) && ctl.checkScope(catalog));
		// A non-storage object such as a string counts as out of scope.
		assertFalse(ctl.checkScope(foreign) || ctl.checkScope(contract) || ctl.checkScope(other) || ctl.checkScope("x"));
	}

	@Test
	void preparePageGivesTitleAndCustomizedMask() throws Exception {
		VirtualPage page = ctl.servePage("/document/10_INV-1");
		// Title is reference, " - ", label; the label is the view name plus the definition name
		// when such an element exists.
		assertEquals("INV-1 - Paper", title(page));
		assertEquals("document-Invoice", page.label(), "mask found under the plugin");
		page = controller("root", catalog).servePage("/print/11");
		assertEquals("INV-2", title(page));
		assertEquals("print", page.label(), "no print-Invoice mask");
		page = ctl.servePage("/create-document/5");
		// Creation pages are titled by the catalog label and the LG_NEWDATA key.
		assertEquals("Invoices - LG_NEWDATA", title(page));
		assertEquals("create-document", page.label());
		assertEquals("document", ctl.servePage("/document/13").label(), "invalid mask URI: SiteModuleException");
		assertEquals("index", ctl.servePage("/").label());
		assertEquals("views", ctl.servePage("/views").label());
	}

	@Test
	void buildModelPutsTheScopeCatalog() throws Exception {
		VirtualPage page = ctl.servePage("/index");
		assertSame(catalog, page.model().get("catalog"));
		assertEquals("Invoices", page.model().get("catalog.label"));
		assertFalse(controller("alice", null).servePage("/index").model().containsKey("catalog"));
	}

	@Test
	void findPluginInstanceUriGivesNavigationUrls() throws Exception {
		// The number before the underscore becomes the object id, and the request's query string
		// is appended unchanged.
		assertEquals("/navigation?class=resource&method=edit&object=10&lang=fr", ctl.findPluginInstanceUri(new URI("/document/10_INV-1?lang=fr")));
		assertEquals("/navigation?class=resource&method=edit&resource_template=5&x=1", ctl.findPluginInstanceUri(new URI("/create-document/5?x=1")));
		assertNull(ctl.findPluginInstanceUri(new URI("/index")));
		assertThrows(Http404NotFoundException.class, () -> ctl.findPluginInstanceUri(new URI("/document/99")));
		// Unlike getObject, this path applies no administrator skip, so root is refused secret
		// here.
		assertThrows(Http401UnauthorizedException.class, () -> controller("root", catalog).findPluginInstanceUri(new URI("/print/11")), "no administrator skip here");
	}

	@Test
	void getAlternateUriAddsBackurl() throws Exception {
		assertEquals("/navigation?class=resource&method=edit&object=10&backurl=module.process", ctl.getAlternateUri(paper, null, null));
		// A backurl in the request's query replaces the default module.process.
		assertEquals("/navigation?class=resource&method=edit&object=10&backurl=home", ctl.getAlternateUri(paper, null, new URI("/document/10?backurl=home")));
		assertEquals("/navigation?class=resource&method=edit&resource_template=5&backurl=module.process", ctl.getAlternateUri(invoice, null, new URI("/create-document/5")));
		assertNull(ctl.getAlternateUri(invoice, null, new URI("/index")));
	}

	@Test
	void getPluginRequestGivesPagePaths() throws Exception {
		// A resource maps to the document view with id_reference, while a bare id string maps to
		// edit-document.
		assertEquals("/document/10_INV-1", ctl.pluginRequestOf(paper).getRequestURI());
		assertSame(paper, ctl.getObject(ctl.pluginRequestOf(paper)));
		assertEquals("/edit-document/10", ctl.pluginRequestOf("10").getRequestURI());
	}
}
