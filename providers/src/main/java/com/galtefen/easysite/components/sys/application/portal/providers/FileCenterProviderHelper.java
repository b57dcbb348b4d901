/*
 * Builds the list-view rows and columns that show files of a document library, and runs the
 * filtered searches that supply those files. getFilteredFiles turns a caller's filter and order
 * strings into a JDO query limited to one folder, a library's root folder or one category. getItem
 * then turns each returned file into a ViewModelItem with link, icon, thumbnail and property
 * cells, chosen by three list parameters of the navigate context. createPropertyColumn builds
 * columns keyed by the same option keys that fillProperties uses for cells, so cells and columns
 * line up. Errors in fillProperties and getFilteredFiles go to the navigator instead of being
 * thrown.
 */
package com.galtefen.easysite.components.sys.application.portal.providers;

import com.galtefen.commons.utils.ImageIconCache;
import com.galtefen.vdoc.core.utils.Introspector;
import com.galtefen.vdoc.resources.services.ResourcesServiceAccess;
import com.galtefen.vdoc.sdk.interfaces.IAttachment;
import com.galtefen.vdoc.sdk.interfaces.ICategory;
import com.galtefen.vdoc.sdk.interfaces.IFile;
import com.galtefen.vdoc.sdk.interfaces.IFolder;
import com.galtefen.vdoc.sdk.interfaces.ILibrary;
import com.galtefen.vdoc.sdk.interfaces.IList;
import com.galtefen.vdoc.sdk.interfaces.IOptionList;
import com.galtefen.vdoc.sdk.interfaces.ISearchController;
import com.galtefen.vdoc.sdk.interfaces.IStorageKey;
import com.galtefen.vdoc.sdk.interfaces.runtime.INavigateContext;
import com.galtefen.vdoc.sdk.modules.IBaseLibraryModule;
import com.galtefen.vdocportal.translation.services.TranslationServiceAccess;
import com.galtefen.vdocportal.util.services.template.LocatorService;
import com.galtefen.vdp.tools.ConverterService;
import com.galtefen.vdp.ui.framework.composites.base.models.views.ViewModelColumn;
import com.galtefen.vdp.ui.framework.composites.base.models.views.ViewModelItem;
import com.galtefen.vdp.ui.framework.foundation.Navigator;
import com.galtefen.vdp.ui.framework.widgets.CtlImage;
import com.galtefen.vdp.ui.framework.widgets.CtlText;
import com.galtefen.vdp.ui.framework.widgets.list.Option;
import com.galtefen.vdp.ui.framework.widgets.list.Options;
import com.galtefen.vdp.utils.StringUtils;
import com.galtefen.vdp.utils.portal.PortalHelper;
import com.galtefen.webdrive.jdo.beans.JDOAttachedContentNode;
import com.galtefen.webdrive.om.CategoryNode;
import com.galtefen.webdrive.om.DataStore;
import com.galtefen.webdrive.om.DocumentNode;
import com.galtefen.webdrive.om.FolderNode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

public class FileCenterProviderHelper {

	public static final String PARAMETER_FILTER_FOLDER = "foldersFilter";

	public static final String PARAMETER_FILTER_CATEGORY = "categoriesFilter";

	public static final String COLUMN_NAME = "name";

	public static final String COLUMN_DESCRIPTION = "description";

	public static final String COLUMN_ICON = "icon";

	public static final String COLUMN_THUMBNAIL = "thumbnail";

	public static final String PROPERTY_LIST_NAME = "propertyList";
	
	public static final String SECONDARY_PROPERTY_LIST_NAME = "secondaryPropertyList";
	
	public static final String ADDITIONAL_PROPERTY_LIST_NAME = "additionalPropertyList";

	public static final String DEFAULT_VALUE_PROPERTY_LIST_SIZE = "size";

	public static final String DEFAULT_VALUE_PROPERTY_LIST_TYPE = "type";

	public static final String EXTENDED_PROPERTY_PREFIX = "extended:";

	/**
	 * Maps the property keys used in list options to Introspector paths on the file. Besides
	 * "size" and "type", only these keys resolve in getPropertyValue; any other plain key gives a
	 * null cell. The map is filled once in the static block and is not changed afterwards by this
	 * class.
	 */
	private static Map<String, String> availableSysProperties = null;
	static {
		availableSysProperties = new HashMap<String, String>();
		availableSysProperties.put("name", "Name");
		availableSysProperties.put("language", "Language");
		availableSysProperties.put("description", "Description");
		availableSysProperties.put("createdBy", "CreatedBy.FullName");
		availableSysProperties.put("creationDate", "CreatedDate");
		availableSysProperties.put("modifiedBy", "ModifiedBy.FullName");
		availableSysProperties.put("modificationDate", "ModifiedDate");
	}

	/**
	 * Builds one row keyed by the file id. The file's native object must be a DocumentNode,
	 * because both the extension and the thumbnail lookup cast to it, and any exception from those
	 * steps is thrown to the caller. Fixed cells are name, description, icon and thumbnail; the
	 * configured property lists are added last.
	 */
	public static ViewModelItem getItem(FileCenterElementProvider provider,
			IFile file, Navigator navigator, INavigateContext context,
			IBaseLibraryModule libraryModule) throws Exception {

		ViewModelItem line = new ViewModelItem();

		line.setKey(file.getId());

		String linkUrl = ResourcesServiceAccess.getResourceUrl(file.getNativeObject(),
				(HttpServletRequest) navigator.getExecutionContext().getRequest().getNativeRequest());
		line.setLinkUrl(linkUrl);

		// The extension comes from the stored content node, not from the display name, so it can
		// differ from the name's suffix.
		String extension = ((DocumentNode) file.getNativeObject())
				.getContentNode().getFileExtension();
		// By default links open in a new window; image links in lightbox mode clear this target
		// again below.
		line.setLinkTarget("_blank");

		// Lightbox handling runs only when the "useLightbox" parameter equals the string "true";
		// any other value or a missing parameter keeps the plain link.
		if (StringUtils.equals(Boolean.TRUE.toString(), context
				.getParameterString("useLightbox"))) {
			// When the display name has no extension known to ImageIconCache, the content
			// extension is appended so the URL still ends with a type suffix, e.g. name "photo"
			// with content extension "jpg" gives a URL ending in ".jpg".
			if (StringUtils.isEmpty(ImageIconCache.getExtension(file.getName()))) {
				line.setLinkUrl(line.getLinkUrl() + "." + extension);
			}

			// The comparison ignores case, so "JPG" also qualifies. Matching items get a rel built
			// from the id of the registered view widget, so every image of the same view falls
			// into one lightbox group.
			if (StringUtils.equalsIgnoreCase(extension, "gif")
					|| StringUtils.equalsIgnoreCase(extension, "jpg")
					|| StringUtils.equalsIgnoreCase(extension, "jpeg")
					|| StringUtils.equalsIgnoreCase(extension, "swf")
					|| StringUtils.equalsIgnoreCase(extension, "png")) {
				line.setLinkRel("lightbox[" + navigator.registerWidget(provider.getView()) + "_CONTEXT]");
				line.setLinkTarget(null);
			}
			// The title is set for every item in lightbox mode, images or not.
			line.setLinkTitle(file.getName());
		}

		line.setValue(COLUMN_NAME, file.getName());
		line.setValue(COLUMN_DESCRIPTION, file.getDescription());

		// A leading dot is added so the extension is looked up as if it were a filename.
		CtlImage iconImg = new CtlImage("");
		iconImg.setPath(ImageIconCache.getIconUriFromFilename(
				"." + extension, "small"));

		line.setValue(COLUMN_ICON, iconImg);

		// Get the Apercu node
		JDOAttachedContentNode apercuNode = (JDOAttachedContentNode) ((DocumentNode) file
				.getNativeObject()).getAttachedContentNode("THUMBNAIL");

		CtlImage thumbnail = new CtlImage("");
        // With an attached "THUMBNAIL" node the URL is the dynamic URI for WebdriveActionEvent
        // plus "/oid/<node id>/thumb.<ext>"; without one, the large generic icon for the content
        // extension is shown instead.
        if(apercuNode!=null){
        	thumbnail.setUrl(LocatorService.getDynamicURI(
    				PortalHelper.getRunData(navigator), null, null,
    				"WebdriveActionEvent", null)
    				+ "/oid/" + apercuNode.getId() + "/thumb."
    				+ apercuNode.getFileExtension());
        }else{
            thumbnail.setPath(ImageIconCache.getIconUri(extension, "large"));
        }
		line.setValue(COLUMN_THUMBNAIL, thumbnail);

		// The three lists are handled in this order; if one property appears in several lists,
		// later lists set the same cell key again.
		fillProperties(PROPERTY_LIST_NAME, file, navigator, line, context, libraryModule);
		fillProperties(SECONDARY_PROPERTY_LIST_NAME, file, navigator, line, context, libraryModule);
		fillProperties(ADDITIONAL_PROPERTY_LIST_NAME, file, navigator, line, context, libraryModule);

		return line;
	}

	/**
	 * Reads the option list named by propertyParamName from the context; a null or empty parameter
	 * adds nothing. Each option key becomes a cell key unchanged, including any "extended:"
	 * prefix, matching the column key from createPropertyColumn. An exception stops the rest of
	 * this list only: cells already set stay, and getItem goes on with the next list.
	 */
	private static void fillProperties(String propertyParamName, IFile file, Navigator navigator, ViewModelItem line,
			INavigateContext context, IBaseLibraryModule libraryModule) {
		String propertyList = context.getParameterString(propertyParamName);

		try {

			if (StringUtils.isNotEmpty(propertyList)) {
				Collection options = Options.load(propertyList);

				Iterator iteratorOptions = options.iterator();
				while (iteratorOptions.hasNext()) {
					Option option = (Option) iteratorOptions.next();

					Object value = null;

					String propertyName = (String) option.getKey();
					// The prefix is stripped before lookup, e.g. "extended:status" reads the file
					// property "status".
					if (propertyName.startsWith(EXTENDED_PROPERTY_PREFIX)) {
						String propName = propertyName.substring(EXTENDED_PROPERTY_PREFIX
								.length());
						value = getExtendedPropertyValue(file, propName,
								navigator);
					} else {
						value = getPropertyValue(file, propertyName,
								libraryModule, navigator);
					}
					line.setValue(propertyName, value);
				}
			}
		} catch (Exception e) {
			navigator.processErrors(e);
		}
	}

	/**
	 * Resolves built-in values: "size" comes from the attachment named like the file and is
	 * formatted with the application format, "type" is the name's suffix, and other keys go
	 * through the availableSysProperties paths. Any exception while reading returns null, so the
	 * cell stays empty rather than failing the row.
	 */
	public static Object getPropertyValue(IFile file, String propertyName,
			IBaseLibraryModule libraryModule, Navigator navigator) {

		try {

			if (propertyName.equals(DEFAULT_VALUE_PROPERTY_LIST_SIZE)) {
				IAttachment attachment = libraryModule.getAttachment(file, file
						.getName());
				return new CtlText(ConverterService.convertSizeToString(
						attachment.getSize(), navigator.getApplicationFormat()));
			}
			if (propertyName.equals(DEFAULT_VALUE_PROPERTY_LIST_TYPE)) {
				int dot = file.getName().lastIndexOf(".");
				if (dot == -1) {
					return new CtlText(file.getName());
				}
				// Returns the extension after the dot, e.g. "report.pdf" gives "pdf"; a
				// name without a dot is returned whole as the type.
				return new CtlText(file.getName().substring(dot + 1));
			} else {
				// A key absent from the map returns null; a known key is read by path, e.g.
				// "modifiedBy" reads ModifiedBy.FullName.
				String propertyDef = availableSysProperties
						.get(propertyName);
				if (propertyDef == null) {
					return null;
				}
				return Introspector.getProperty(file, propertyDef, null);
			}
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Returns null when the file has no such property and the raw value when the property has no
	 * option list. For an option list, the option whose key equals the value is returned as
	 * translated text; if no option matches, the raw value is returned.
	 */
	public static Object getExtendedPropertyValue(IFile file,
			String propertyName, Navigator navigator) {
		Object value = null;

		if (file.exists(propertyName)) {
			value = file.getValue(propertyName);

			if (value != null
					&& file.getDefinition().getProperty(propertyName).hasList()) {
				IList list = file.getDefinition().getProperty(propertyName)
						.getList(file.getLibrary());
				if (list instanceof IOptionList) {
					Collection options = ((IOptionList) list).getOptions();

					Iterator optionsIterator = options.iterator();

					while (optionsIterator.hasNext()) {
						IOptionList.IOption option = (IOptionList.IOption) optionsIterator
								.next();
						if (StringUtils.equals((String) option.getKey(),
								(String) file.getValue(propertyName))) {
							return TranslationServiceAccess.getTranslation(
									option.getText(), PortalHelper
											.getRunData(navigator),
									1, null);
						}
					}
				}
			}
		}
		return value;
	}

	/**
	 * Creates the column for one list option. The key is the option key unchanged so that it
	 * matches the cells set by fillProperties, and the label is translated before use.
	 */
	public static ViewModelColumn createPropertyColumn(Option option, int zone,
			Navigator navigator) {

		String propertyLabel = option.getText();
		String propertyName = (String) option.getKey();

		ViewModelColumn viewModelColumn = null;

		if (propertyName.startsWith(EXTENDED_PROPERTY_PREFIX)) {
			// For extended keys, an empty label or a label that still carries the prefix is
			// replaced by the bare name, e.g. key "extended:status" with label "extended:status"
			// gives "status".
			if (StringUtils.isEmpty(propertyLabel)) {
				propertyLabel = propertyName
						.substring(EXTENDED_PROPERTY_PREFIX.length());
			} else if (propertyLabel.startsWith(EXTENDED_PROPERTY_PREFIX)) {// If it's not empty we check if it contains the prefix
				propertyLabel = propertyName
						.substring(EXTENDED_PROPERTY_PREFIX.length());
			} else {
				propertyLabel = option.getText();
			}

			propertyLabel = TranslationServiceAccess.getTranslation(propertyLabel, PortalHelper
					.getRunData(navigator), 1, null);
			viewModelColumn = new ViewModelColumn(propertyName, propertyLabel,
					-1);
		} else {
			if (StringUtils.isEmpty(propertyLabel)) {
				propertyLabel = propertyName;
			} else {
				propertyLabel = option.getText();
			}

			propertyLabel = TranslationServiceAccess.getTranslation(propertyLabel, PortalHelper
					.getRunData(navigator), 1, null);
			// The third constructor argument varies by key: 6 for description, 7 for both dates,
			// -1 for size, type and extended keys; all other keys use the two-argument
			// constructor.
			if (propertyName.equals("description")) {
				viewModelColumn = new ViewModelColumn(propertyName,
						propertyLabel, 6);
			}

			else if (propertyName.equals("modificationDate")) {
				viewModelColumn = new ViewModelColumn(propertyName,
						propertyLabel, 7);
			}

			else if (propertyName.equals("creationDate")) {
				viewModelColumn = new ViewModelColumn(propertyName,
						propertyLabel, 7);
			}

			else if (propertyName.equals(DEFAULT_VALUE_PROPERTY_LIST_SIZE)) {
				viewModelColumn = new ViewModelColumn(propertyName,
						propertyLabel, -1);
			}

			else if (propertyName.equals(DEFAULT_VALUE_PROPERTY_LIST_TYPE)) {
				viewModelColumn = new ViewModelColumn(propertyName,
						propertyLabel, -1);
			} else {
				viewModelColumn = new ViewModelColumn(propertyName,
						propertyLabel);
			}
		}

		// Every column carries the zone the caller passed in, stored as a global parameter.
		viewModelColumn.setGlobalParameter("zone",
				new Integer(zone));

		return viewModelColumn;
	}

	/**
	 * Rewrites a few list field names into JDO paths, but only when the filter string begins with
	 * that name; later clauses in the same string are left as they are. The argument must not be
	 * null, since startsWith is called at once.
	 */
	private static String getFilterJdo(String filterJdo) {

		String filterRet = null;

		if (filterJdo.startsWith("description")) {
			filterRet = StringUtils.replaceAll(filterJdo, "description.toLowerCase()", "(information.description.toLowerCase())");
		} else if (filterJdo.startsWith("createdBy")) {
			filterRet = StringUtils.replaceAll(filterJdo, "createdBy.toLowerCase()",
					"(information.createdBy.lastname.toLowerCase())");
		} else if (filterJdo.startsWith("modifiedBy")) {
			filterRet = StringUtils.replaceAll(filterJdo, "modifiedBy.toLowerCase()",
			 "(information.modifiedBy.lastname.toLowerCase())");
		} else {
			filterRet = filterJdo;
		}

		return filterRet;
	}

	/**
	 * Maps sort keys to JDO fields with replaceFirst, e.g. "modificationDate desc" becomes
	 * "modified desc" and "createdBy asc" becomes "information.createdBy.lastname asc"; other keys
	 * pass through unchanged.
	 */
	private static String getOrderJdo(String filterOrder) {

		String orderRet = null;

		if (filterOrder.startsWith("modificationDate")) {
			orderRet = StringUtils.replaceFirst(filterOrder, "modificationDate", "modified");
		} else if (filterOrder.startsWith("creationDate")) {
			orderRet = StringUtils.replaceFirst(filterOrder, "creationDate", "created");
		} else if (filterOrder.startsWith("createdBy")) {
			orderRet = StringUtils.replaceFirst(filterOrder, "createdBy", "information.createdBy.lastname");
		}else if (filterOrder.startsWith("modifiedBy")) {
			orderRet = StringUtils.replaceFirst(filterOrder, "modifiedBy", "information.modifiedBy.lastname");
		} else {
			orderRet = filterOrder;
		}

		return orderRet;
	}

	/**
	 * nodeClass picks the scope: IFolder selects non-deleted files whose parent is one folder,
	 * ICategory selects non-deleted files in one category. Any other nodeClass or filter type
	 * returns the empty list, as does a failed search, whose exception goes to
	 * navigator.processErrors. filterString and filterOrder must not be null, because they are
	 * rewritten before the try block.
	 */
	public static Collection getFilteredFiles(String filterString,
			String filterOrder, IBaseLibraryModule libraryModule, Object filter, Navigator navigator, Class nodeClass) {
		Collection files = new ArrayList();

		String filterJdo = getFilterJdo(filterString);
		String orderJdo = getOrderJdo(filterOrder);

		try {
			ISearchController searchController = libraryModule.getSearchController();
			if (nodeClass == IFolder.class) {
				// An empty filter uses the scope condition alone; otherwise the scope is ANDed
				// after the caller's clauses.
				if (filterJdo.equals("")) {
					filterJdo = "parent==pFolder && deleted == false";
				} else {
					filterJdo += " && parent==pFolder && deleted == false";
				}
				if (filter instanceof DataStore) {
					// DataStore and ILibrary filters both search the root folder of the library
					// fetched again through the module, so only files directly in that root match,
					// not those in subfolders.
					ILibrary library = libraryModule.getLibrary(((DataStore) filter).getId());
					files = searchController.findElements(IFile.class, filterJdo, "pFolder",
							new Object[] { ((DataStore)library.getNativeObject()).getRootFolder() }, orderJdo);
				} else if (filter instanceof ILibrary) {
					IStorageKey storageKey = ((ILibrary) filter).getId();
					ILibrary library = libraryModule.getLibrary(storageKey.toString());
					files = searchController.findElements(IFile.class, filterJdo, "pFolder",
							new Object[] { ((DataStore)library.getNativeObject()).getRootFolder() }, orderJdo);
				} else if (filter instanceof FolderNode) {
					IFolder folder = libraryModule.getFolder(((FolderNode)filter).getId());
					files = searchController.findElements(IFile.class, filterJdo, "pFolder",
							new Object[] { folder.getNativeObject()}, orderJdo);
				} else if (filter instanceof IFolder) {
					IStorageKey storageKey = ((IFolder) filter).getId();
					IFolder folder = libraryModule.getFolder(storageKey.toString());
					files = searchController.findElements(IFile.class, filterJdo, "pFolder",
							new Object[] { folder.getNativeObject()}, orderJdo);
				}
			} else if (nodeClass == ICategory.class) {
				if (filterJdo.equals("")) {
					// Both query parameters, pCategory and vCategory, are bound below to the same
					// native category object.
					filterJdo = " categories.contains(vCategory) && vCategory == pCategory && deleted == false";
				} else {
					filterJdo += " && categories.contains(vCategory) && vCategory == pCategory && deleted == false";
				}
				if (filter instanceof CategoryNode) {
					ICategory category = libraryModule.getCategory(((CategoryNode) filter).getId());
					files = searchController.findElements(IFile.class, filterJdo, "pCategory, vCategory", new Object[] {
							category.getNativeObject(), category.getNativeObject() }, orderJdo);
				} else if (filter instanceof ICategory) {
					IStorageKey storageKey = ((ICategory) filter).getId();
					ICategory category = libraryModule.getCategory(storageKey.toString());
					files = searchController.findElements(IFile.class, filterJdo, "pCategory, vCategory", new Object[] {
							category.getNativeObject(), category.getNativeObject() }, orderJdo);
				}
			}
		} catch (Exception e) {
			navigator.processErrors(e);
		}

		return files;
	}
}
