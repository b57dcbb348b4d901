/*
 * Runs the File Center portal provider over an in-memory library that is registered with the
 * module factory and the resources service for user ann. The code builds folders, a category and
 * files with per-user grants, wires a servlet request that only answers getContextPath, and
 * creates a view ordered by modification date. The provider reads its settings through a key
 * lookup and is rendered and printed once at the library root. It is then browsed into the Reports
 * folder and rendered and printed again, so the second output shows that folder's contents.
 */
package example;

import com.galtefen.easysite.components.sys.application.portal.providers.FileCenterElementProvider;
import com.galtefen.vdoc.directory.domain.User;
import com.galtefen.vdoc.resources.services.ResourcesServiceAccess;
import com.galtefen.vdoc.sdk.ModulesFactory;
import com.galtefen.vdoc.sdk.impl.Category;
import com.galtefen.vdoc.sdk.impl.EzsExecutionContext;
import com.galtefen.vdoc.sdk.impl.File;
import com.galtefen.vdoc.sdk.impl.Folder;
import com.galtefen.vdoc.sdk.impl.Library;
import com.galtefen.vdp.localization.structures.LocalizationMap;
import com.galtefen.vdp.ui.framework.composites.base.CtlAbstractView;
import com.galtefen.vdp.ui.framework.composites.base.models.views.ViewModelItem;
import com.galtefen.vdp.ui.framework.foundation.Navigator;
import com.galtefen.vdp.ui.framework.widgets.list.Option;
import com.galtefen.vdp.ui.framework.widgets.list.Options;
import com.galtefen.webdrive.services.WebdriveServiceAccess;
import java.lang.reflect.Proxy;
import java.util.Collection;
import java.util.Date;
import java.util.Map;
import javax.servlet.http.HttpServletRequest;

/** providers: the File Center portal view browsing a library and listing its files. */
public class FileCenterExample {

	public static void run() {
		System.out.println("== providers: File Center");
		// The platform's data: a library with folders, a category and files, one of them not downloadable.
		Library library = new Library("lib", "Team documents");
		Folder reports = new Folder("reports", "Reports", library), plans = new Folder("plans", "Plans", library);
		Category finance = new Category("finance", "Finance", library);
		// The option list is built from "key=Label" lines; the status values set below are shown
		// through the extended:status secondary column.
		library.getFileDefinition().addProperty("status", Options.load("draft=Draft\nfinal=Final"));
		File report = new File("d1", "report-q1.pdf", reports, "pdf", 245760);
		report.set("description", "First quarter").set("modified", new Date(1711929600000L)).addCategory(finance);
		report.setValue("status", "final");
		File budget = new File("d2", "budget.xlsx", reports, "xlsx", 18432);
		// Unlike report and welcome.txt, budget gets a read grant but no download grant.
		budget.set("description", "Budget, not downloadable").set("modified", new Date(1714521600000L)).addCategory(finance);
		budget.setValue("status", "draft");
		// The 2024 folder sits inside Reports, so it lies below the root level.
		ModulesFactory.put(library, reports.grant("ann", "read"), plans.grant("ann", "read"),
				new Folder("y2024", "2024", reports).grant("ann", "read"), finance,
				report.grant("ann", "read", "download"), budget.grant("ann", "read"),
				new File("d4", "welcome.txt", library, "txt", 120).grant("ann", "read", "download"));
		ModulesFactory.setLoggedOnUser(new User("ann", "en"));
		ResourcesServiceAccess.put("lib", library);
		WebdriveServiceAccess.setDownloadSecurityGrantToManage(true);
		LocalizationMap.put("LG_ERROR_NOT_ALLOWED", "en", "You may not download this file");

		// The portal's request and view, sorted by modification date, newest first.
		EzsExecutionContext context = new EzsExecutionContext();
		// Every request method returns null except getContextPath, which returns "/site". Any
		// method with a primitive return type would throw NullPointerException when that null is
		// unboxed.
		context.getRequest().setNativeRequest((HttpServletRequest) Proxy.newProxyInstance(
				HttpServletRequest.class.getClassLoader(), new Class[] { HttpServletRequest.class },
				(proxy, method, args) -> "getContextPath".equals(method.getName()) ? "/site" : null));
		CtlAbstractView view = new CtlAbstractView(new Navigator(context));
		view.setOrder("modificationDate descending");
		// Each propertyList line "key=Label" becomes a column labelled Label; the key names the
		// file property shown.
		Map<String, String> parameters = Map.of("foldersFilter", "lib",
				"propertyList", "size=Size\ntype=Type\nmodificationDate=Modified", "secondaryPropertyList", "extended:status=Status");
		// A key absent from the map gives null, so any unset parameter reads as missing.
		FileCenterElementProvider provider = new FileCenterElementProvider(parameters::get, view);

		provider.render();
		print(provider);
		// The collection is raw, so each option is cast. get() throws NoSuchElementException if no
		// option has the text Reports.
		Option folder = (Option) provider.browsableOptions().stream()
				.filter(option -> ((Option) option).getText().equals("Reports")).findFirst().get();
		System.out.println("-- browse to " + folder.getText());
		// The browse uses the option's key, not its text, and render runs again before printing.
		provider.onBrowse(folder.getKey());
		provider.render();
		print(provider);
	}

	private static void print(FileCenterElementProvider provider) {
		System.out.println("root: " + texts(provider.rootOptions()) + ", browsable: " + texts(provider.browsableOptions()));
		System.out.println("columns: " + provider.getModel().getColumns().stream().map(column -> column.getLabel()).toList());
		for (ViewModelItem line : provider.getModel().getItems()) {
			System.out.println("  " + line.getLinkUrl() + " " + line.getValues());
		}
	}

	private static Object texts(Collection options) {
		// Unchecked cast: a non-Option element would fail with ClassCastException only when
		// getText is mapped.
		return ((Collection<Option>) options).stream().map(Option::getText).toList();
	}
}
