/*
 * Tests FileCenterElementProvider against an in-memory library of folders, categories and files
 * with differing rights and flags. feed registers everything with ModulesFactory and
 * ResourcesServiceAccess, and builds a Navigator and a CtlAbstractView sorted by name that every
 * provider shares. provider(...) turns key and value pairs into the parameter lookup the provider
 * reads. Tests call init or render, sometimes onBrowse first, then read the root and browsable
 * options, the view model and the navigator errors.
 */
package com.galtefen.easysite.components.sys.application.portal.providers;

import static org.junit.jupiter.api.Assertions.*;

import com.galtefen.vdoc.directory.domain.User;
import com.galtefen.vdoc.resources.services.ResourcesServiceAccess;
import com.galtefen.vdoc.sdk.ModulesFactory;
import com.galtefen.vdoc.sdk.impl.*;
import com.galtefen.vdoc.sdk.interfaces.IFolder;
import com.galtefen.vdp.localization.structures.LocalizationMap;
import com.galtefen.vdp.ui.framework.components.listeners.ColorBoxRenderListener;
import com.galtefen.vdp.ui.framework.composites.base.CtlAbstractView;
import com.galtefen.vdp.ui.framework.composites.base.models.views.ViewModelColumn;
import com.galtefen.vdp.ui.framework.composites.base.models.views.ViewModelItem;
import com.galtefen.vdp.ui.framework.foundation.Navigator;
import com.galtefen.vdp.ui.framework.widgets.CtlButton;
import com.galtefen.vdp.ui.framework.widgets.CtlLocalizedText;
import com.galtefen.vdp.ui.framework.widgets.list.Option;
import com.galtefen.vdp.ui.framework.widgets.list.Options;
import com.galtefen.webdrive.jdo.beans.JDOAttachedContentNode;
import com.galtefen.webdrive.om.DocumentNode;
import com.galtefen.webdrive.services.WebdriveServiceAccess;
import java.lang.reflect.Proxy;
import java.util.*;
import java.util.stream.Collectors;
import javax.servlet.http.HttpServletRequest;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The File Center as the portal drives it: set-up, browsing and listing of a small library. */
class FileCenterElementProviderTest {

	Library lib = new Library("lib", "Documents");
	Folder reports = new Folder("f1", "Reports", lib), archive = new Folder("f2", "Archive", lib);
	Category finance = new Category("c1", "Finance", lib), admin = new Category("c2", "Admin", lib);
	/**
	 * Size 1536 bytes is expected to show as "1.5 KB", since 1536 / 1024 = 1.5.
	 */
	File report = new File("d1", "report.pdf", reports, "pdf", 1536), logo = new File("d2", "logo", reports, "png", 500);
	User ann = new User("ann", "en").setNames("Ann", "Smith");
	Navigator navigator;
	CtlAbstractView view;

	@BeforeEach
	void feed() {
		// The logged-on user is set before the elements are put, and their grants name this user.
		ModulesFactory.setLoggedOnUser(ann);
		// Folder f3 and file d4 get no grant, d3 is flagged deleted and d5 sits at the library
		// root, so a listing of f1 keeps only logo and report.pdf, and browsing the library offers
		// Archive and Reports.
		ModulesFactory.put(lib, reports.grant("ann", "read"), archive.grant("ann", "read"), new Folder("f3", "Secret", lib),
				new Folder("f11", "2024", reports).grant("ann", "read"), finance, admin, new Category("c11", "Budgets", finance),
				report.set("description", "Q1").set("modified", new Date(2)).set("createdBy", ann).addCategory(finance).grant("ann", "read", "download"),
				logo.set("modified", new Date(5)).set("createdBy", new User("bob", "en").setNames("Bob", "Jones")).grant("ann", "read"),
				new File("d3", "old.doc", reports, "doc", 1).set("deleted", true).grant("ann", "read"),
				new File("d4", "hidden.txt", reports, "txt", 1), new File("d5", "root.txt", lib, "txt", 1).grant("ann", "read"));
		((DocumentNode) logo.getNativeObject()).putAttachedContentNode("THUMBNAIL", new JDOAttachedContentNode("t2", "png", 9));
		// The status options turn "final" into "Final", which the localization map then gives as
		// "Final version"; "other" is not an option and is expected as it stands.
		lib.getFileDefinition().addProperty("status", Options.load("draft=Draft\nfinal=Final"));
		lib.getFileDefinition().addProperty("note", null);
		report.setValue("status", "final");
		logo.setValue("status", "other");
		report.setValue("note", "n");
		LocalizationMap.put("Final", "en", "Final version");
		LocalizationMap.put("wdr.application.title", "en", "File Center");
		// Elements are registered under their ids, and the raw native objects under "ds", "fn" and
		// "cn", so tests can pass either kind as a filter.
		for (Element e : new Element[] { lib, reports, finance })
			ResourcesServiceAccess.put(e.getId().toString(), e);
		ResourcesServiceAccess.put("ds", lib.getNativeObject());
		ResourcesServiceAccess.put("fn", reports.getNativeObject());
		ResourcesServiceAccess.put("cn", finance.getNativeObject());
		// With this flag off every readable file links to its resource; the lock test turns it on.
		WebdriveServiceAccess.setDownloadSecurityGrantToManage(false);
		EzsExecutionContext context = new EzsExecutionContext();
		// The proxy answers every request method with "/site", which is why every expected URL
		// starts with it.
		context.getRequest().setNativeRequest((HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] { HttpServletRequest.class }, (proxy, method, args) -> "/site"));
		navigator = new Navigator(context);
		view = new CtlAbstractView(navigator);
		view.setOrder("name ascending");
	}

	/**
	 * Parameters alternate key and value; map::get makes any key not given read as null.
	 */
	FileCenterElementProvider provider(String... parameters) {
		Map<String, String> map = new HashMap<String, String>();
		for (int i = 0; i < parameters.length; i += 2)
			map.put(parameters[i], parameters[i + 1]);
		return new FileCenterElementProvider(map::get, view);
	}

	static List<String> texts(Collection options) {
		return ((Collection<Option>) options).stream().map(Option::getText).collect(Collectors.toList());
	}

	/**
	 * Maps each model item to the string of one value, keeping null where the item has none.
	 */
	List<Object> column(String name) {
		return view.getModel().getItems().stream().map(item -> item.getValue(name)).map(v -> v == null ? null : v.toString())
				.collect(Collectors.toList());
	}

	@Test
	void initSetsFilterColumnsAndLightbox() {
		// Property lists hold one column per line, either "key=Label" or a bare key; the test
		// expects the extended column labelled "status" and each list to put its columns in its
		// own zone.
		FileCenterElementProvider p = provider("foldersFilter", "lib", "categoriesFilter", "c1", "propertyList", "size=Size\ntype",
				"secondaryPropertyList", "extended:status=extended:x", "additionalPropertyList", "modificationDate=Modified",
				"useLightbox", "true");
		p.init();
		assertEquals(List.of(lib, IFolder.class), List.of(p.filter, p.nodeClass));
		var model = view.getModel();
		// Name, description, icon and thumbnail come first, then the columns of the three lists in
		// order.
		assertEquals(List.of("name", "description", "icon", "thumbnail", "size", "type", "extended:status", "modificationDate"),
				model.getColumns().stream().map(ViewModelColumn::getName).collect(Collectors.toList()));
		assertFalse(model.getColumnByName("description").isSortable());
		ViewModelColumn thumbnail = model.getColumnByName("thumbnail"), size = model.getColumnByName("size"),
				status = model.getColumnByName("extended:status"), modified = model.getColumnByName("modificationDate");
		assertEquals(List.of(6, 2, 2), List.of(thumbnail.getType(), thumbnail.getParameter(0, "target"), thumbnail.getParameter(1, "target")));
		assertEquals(List.of("Size", -1, 0, true), List.of(size.getLabel(), size.getType(), size.getGlobalParameter("zone"), size.isDisplayLabel()));
		assertEquals(List.of("type", "status", 1, 7, 11), List.of(model.getColumnByName("type").getLabel(), status.getLabel(),
				status.getGlobalParameter("zone"), modified.getType(), modified.getGlobalParameter("zone")));
		// useLightbox is expected to install a ColorBoxRenderListener as the first render
		// listener.
		assertInstanceOf(ColorBoxRenderListener.class, view.getRenderListeners().get(0));
	}

	@Test
	void browsingOffersRootReadableSubFoldersAndFollowsTheBrowsedKey() {
		FileCenterElementProvider p = provider("foldersFilter", "lib");
		p.render();
		// The library is the root option, with a home button named "root".
		Option root = (Option) p.rootOptions().iterator().next();
		assertEquals(List.of(lib, "Documents"), List.of(root.getKey(), root.getText()));
		CtlButton home = (CtlButton) root.getCustomWidgets().get(0);
		assertEquals(List.of("root", "LG_EZS_HOME"), List.of(home.getName(), ((CtlLocalizedText) home.getLabel()).getKey()));
		assertEquals(List.of("Archive", "Reports"), texts(p.browsableOptions()));
		// After browsing, the browsed folder becomes the root and its readable sub-folder the only
		// browsable option.
		p.onBrowse(reports);
		p.render();
		assertEquals(List.of("Reports"), texts(p.rootOptions()));
		assertEquals(List.of("2024"), texts(p.browsableOptions()));
	}

	@Test
	void listingShowsReadableFilesInOrderWithTheirProperties() {
		FileCenterElementProvider p = provider("foldersFilter", "f1", "propertyList", "size\ntype\ncreatedBy\nowner",
				"secondaryPropertyList", "extended:status\nextended:note\nextended:none");
		// logo was modified at Date(5) and report.pdf at Date(2), so descending order puts logo
		// first.
		view.setOrder("modificationDate descending");
		p.render();
		// Render is expected to leave no library module held.
		assertNull(p.libraryModule);
		assertEquals(Arrays.asList("logo", "report.pdf"), column("name"));
		ViewModelItem line = view.getModel().getItems().get(1);
		assertEquals(List.of(report.getId(), "/site/resources/d1", "_blank"), List.of(line.getKey(), line.getLinkUrl(), line.getLinkTarget()));
		// Owner is not set, so it is null; the created-by value is the user's first and last
		// names.
		assertEquals(Arrays.asList("Q1", "/images/icons/small/pdf.png", "/images/icons/large/pdf.png", "1.5 KB", "pdf", "Ann Smith", null),
				Arrays.asList(line.getValue("description"), line.getValue("icon").toString(), line.getValue("thumbnail").toString(),
						line.getValue("size").toString(), line.getValue("type").toString(), line.getValue("createdBy"), line.getValue("owner")));
		// A property absent from the file definition, such as "none", gives null.
		assertEquals(Arrays.asList("Final version", "n", null), Arrays.asList(line.getValue("extended:status"),
				line.getValue("extended:note"), line.getValue("extended:none")));
		assertEquals(Arrays.asList("/site/portal/action/WebdriveActionEvent/oid/t2/thumb.png", "logo", "other"),
				Arrays.asList(column("thumbnail").get(0), column("type").get(0), column("extended:status").get(0)));
		// Each filter is an expression over line values; both keep only report.pdf.
		for (String filter : new String[] { "createdBy.toLowerCase().startsWith('sm')", "description.toLowerCase().startsWith('q')" }) {
			view.setFilter(filter);
			p.render();
			assertEquals(List.of("report.pdf"), column("name"), filter);
		}
		assertTrue(navigator.getErrors().isEmpty());
	}

	@Test
	void notDownloadableLinesAlertAndShowLocks() {
		// Once download needs the manage grant, logo, granted only read, becomes an alert with a
		// lock icon, while report.pdf, granted download, keeps its link.
		WebdriveServiceAccess.setDownloadSecurityGrantToManage(true);
		LocalizationMap.put("LG_ERROR_NOT_ALLOWED", "en", "Not allowed");
		provider("foldersFilter", "f1").render();
		ViewModelItem locked = view.getModel().getItems().get(0), open = view.getModel().getItems().get(1);
		assertEquals(Arrays.asList("javascript:alert('Not allowed')", null, "/images/icons/small/lock.png", null),
				Arrays.asList(locked.getLinkUrl(), locked.getLinkTarget(), locked.getValue("icon").toString(), locked.getValue("thumbnail")));
		assertEquals("/site/resources/d1", open.getLinkUrl());
		// With display mode 2 the lock moves to the thumbnail column and the icon is null.
		view.setDisplayMode(2);
		provider("foldersFilter", "f1").render();
		locked = view.getModel().getItems().get(0);
		assertEquals(Arrays.asList("/images/icons/large/lock.png", null), Arrays.asList(locked.getValue("thumbnail").toString(), locked.getValue("icon")));
	}

	@Test
	void lightboxGroupsImagesAndAddsTheStoredExtension() {
		// The image link gets its stored extension and a lightbox rel with no target; the PDF
		// keeps a plain link opening in a new window.
		provider("foldersFilter", "f1", "useLightbox", "true").render();
		ViewModelItem image = view.getModel().getItems().get(0), pdf = view.getModel().getItems().get(1);
		assertEquals(Arrays.asList("/site/resources/d2.png", "lightbox[w0_CONTEXT]", null, "logo"),
				Arrays.asList(image.getLinkUrl(), image.getLinkRel(), image.getLinkTarget(), image.getLinkTitle()));
		assertEquals(Arrays.asList("/site/resources/d1", null, "_blank", "report.pdf"),
				Arrays.asList(pdf.getLinkUrl(), pdf.getLinkRel(), pdf.getLinkTarget(), pdf.getLinkTitle()));
	}

	@Test
	void categoriesAndWebdriveNodesAreBrowsedAndListed() {
		// A category filter on the library lists the top categories but no file; browsing Finance
		// lists its sub-category and the file filed under it.
		FileCenterElementProvider p = provider("categoriesFilter", "lib");
		p.render();
		assertEquals(List.of("Admin", "Finance"), texts(p.browsableOptions()));
		assertTrue(view.getModel().getItems().isEmpty());
		p.onBrowse(finance);
		p.render();
		assertEquals(List.of("Budgets"), texts(p.browsableOptions()));
		assertEquals(List.of("report.pdf"), column("name"));
		p = provider("categoriesFilter", "cn");
		p.render();
		assertEquals(List.of(List.of("Finance"), List.of("Budgets"), List.of("report.pdf")),
				List.of(texts(p.rootOptions()), texts(p.browsableOptions()), column("name")));
		p = provider("foldersFilter", "ds");
		p.render();
		assertEquals(List.of(List.of("Documents"), List.of("Archive", "Reports"), List.of("root.txt")),
				List.of(texts(p.rootOptions()), texts(p.browsableOptions()), column("name")));
		p = provider("foldersFilter", "fn");
		p.render();
		assertEquals(List.of(List.of("Reports"), List.of("2024"), List.of("logo", "report.pdf")),
				List.of(texts(p.rootOptions()), texts(p.browsableOptions()), column("name")));
	}

	@Test
	void withoutFilterTheTranslatedTitleIsTheOnlyRoot() {
		// An unknown filter key leaves only a root with an empty key, labelled with the translated
		// application title.
		FileCenterElementProvider p = provider("foldersFilter", "unknown");
		p.render();
		Option root = (Option) p.rootOptions().iterator().next();
		assertEquals(List.of("", "File Center"), List.of(root.getKey(), root.getText()));
		assertTrue(p.browsableOptions().isEmpty() && view.getModel().getItems().isEmpty());
		// Browsing that empty key must not add an error.
		p.onBrowse("");
		p.render();
		assertTrue(p.browsableOptions().isEmpty() && navigator.getErrors().isEmpty());
	}

	@Test
	void failuresAreReportedAndLeaveTheViewUsable() {
		// Each failing step below, such as browsing an unregistered folder, fetching a line that
		// is not a file, checking visibility after releasing the module and opening without an
		// order, is reported to the navigator, five errors in all, and the calls still return.
		FileCenterElementProvider p = provider("foldersFilter", "f1");
		p.init();
		p.onBrowse(new Folder("zz", "Ghost", lib));
		assertNull(p.getRootOptions());
		assertTrue(p.getBrowsableOptions().isEmpty());
		p.onBrowse(reports);
		p.openIterator();
		assertNull(p.fetchLine("not a file"));
		ModulesFactory.releaseModule(p.libraryModule);
		assertFalse(p.isVisible(report));
		p.closeIterator(null);
		view.setOrder(null);
		assertNull(p.openIterator());
		assertEquals(5, navigator.getErrors().size());
	}
}
