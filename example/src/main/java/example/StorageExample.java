/*
 * Serves pages of the storage plug-in for one catalog, as the site runtime would. It registers a
 * resource definition and two resources, only one of which alice can read. It adds a site element
 * for the Supplier document mask and gives the controller that site module. Each URI is then
 * served inside its own try, so one failing page prints its exception class and the loop goes on.
 * Finally it prints instance URIs, an alternate URI and a plug-in request path for the readable
 * resource.
 */
package example;

import com.galtefen.easysite.plugins.impl.storage.StoragePluginController;
import com.galtefen.easysite.plugins.mvc.Plugin;
import com.galtefen.easysite.plugins.mvc.PluginConfiguration;
import com.galtefen.easysite.plugins.mvc.URI;
import com.galtefen.easysite.plugins.mvc.VirtualPage;
import com.galtefen.vdoc.directory.domain.User;
import com.galtefen.vdoc.sdk.impl.EzsExecutionContext;
import com.galtefen.vdoc.sdk.interfaces.SEO;
import com.galtefen.vdoc.sdk.modules.SiteModule;
import com.galtefen.vdp.VDPManagers;
import com.galtefen.vdp.catalog.domain.Catalog;
import com.galtefen.vdp.catalog.domain.Project;
import com.galtefen.vdp.localization.structures.LocalizationMap;
import com.galtefen.vdp.resource.domain.StorageResource;
import com.galtefen.vdp.resource.domain.StorageResourceDefinition;

/** storage: pages of the storage plug-in of a catalog, served as the site runtime does. */
public class StorageExample {

	public static void run() throws Exception {
		System.out.println("== storage: storage plug-in pages");
		Catalog catalog = new Catalog(30L, "suppliers", "Suppliers", new Project(31L, "office", "Office"));
		StorageResourceDefinition supplier = new StorageResourceDefinition(32L, "Supplier", "Supplier", catalog);
		StorageResource acme = new StorageResource(33L, "SUP-1", "Acme", supplier);
		// Only Acme gets a read grant for alice; Hidden Ltd gets none.
		acme.grantRead("alice");
		StorageResource hidden = new StorageResource(34L, "SUP-2", "Hidden Ltd", supplier);
		VDPManagers.getResourceManager().putResourceDefinition(supplier);
		VDPManagers.getResourceManager().putResource(acme);
		VDPManagers.getResourceManager().putResource(hidden);
		LocalizationMap.put("LG_NEWDATA", "en", "new data");

		// The plug-in instance of the site, scoped to the catalog, with a customised mask for suppliers
		String base = "/easysite/intranet/plugin:sys.storage";
		PluginConfiguration configuration = new PluginConfiguration();
		configuration.put("catalog", catalog);
		EzsExecutionContext executionContext = new EzsExecutionContext();
		executionContext.setPlugin(new Plugin(base, configuration));
		SiteModule siteModule = new SiteModule(new User("alice", "en"), executionContext);
		// The element's path names the Supplier document page under the plug-in base.
		siteModule.putElement(() -> base + "/document-Supplier");
		StoragePluginController controller = new StoragePluginController();
		controller.setSiteModule(siteModule);

		// The URIs use the resource ids 33 and 34 and the definition id 32.
		for (String uri : new String[] { "/", "/document/33_SUP-1", "/print/33", "/create-document/32", "/document/34_SUP-2" }) {
			try {
				VirtualPage page = controller.servePage(uri);
				System.out.println(uri + " -> page '" + page.label() + "', title '" + ((SEO) page.model().get("seo")).getTitle() + "', catalog '"
						+ page.model().get("catalog.label") + "'");
			} catch (Exception e) {
				System.out.println(uri + " -> " + e.getClass().getSimpleName());
			}
		}
		// The lang query parameter is included to show how the instance lookup handles a query
		// string.
		System.out.println("instance URI of /document/33?lang=fr: " + controller.findPluginInstanceUri(new URI("/document/33?lang=fr")));
		System.out.println("instance URI of /create-document/32: " + controller.findPluginInstanceUri(new URI("/create-document/32")));
		System.out.println("alternate URI of SUP-1: " + controller.getAlternateUri(acme, null, new URI("/document/33")));
		System.out.println("plug-in request of SUP-1: " + controller.pluginRequestOf(acme).getRequestURI());
	}
}
