/*
 * Supplies a portal view listing file center files, narrowed to a folder or category taken from
 * context parameters, along with the browse tree of subfolders or subcategories the user can move
 * through. init reads the filter parameter, resolves it to a resource, and sets up the name,
 * description, icon and thumbnail columns plus property columns from three parameter lists.
 * Browsing replaces the filter with the chosen key, and getRootOptions and getBrowsableOptions
 * rebuild the root and child options from it. The iterator methods share the libraryModule field:
 * openIterator obtains it if needed, fetchLine and isVisible use it for each file, and
 * closeIterator uninitializes it, so the per-file calls rely on openIterator having run first.
 */
package com.galtefen.easysite.components.sys.application.portal.providers;

import com.galtefen.commons.collections.MultipleIterator;
import com.galtefen.commons.utils.ImageIconCache;
import com.galtefen.vdoc.resources.services.ResourcesServiceAccess;
import com.galtefen.vdoc.sdk.ModulesFactory;
import com.galtefen.vdoc.sdk.exceptions.LibraryModuleException;
import com.galtefen.vdoc.sdk.interfaces.ICategory;
import com.galtefen.vdoc.sdk.interfaces.IContext;
import com.galtefen.vdoc.sdk.interfaces.IFile;
import com.galtefen.vdoc.sdk.interfaces.IFolder;
import com.galtefen.vdoc.sdk.interfaces.ILibrary;
import com.galtefen.vdoc.sdk.interfaces.ISecurityController;
import com.galtefen.vdoc.sdk.interfaces.IStorageKey;
import com.galtefen.vdoc.sdk.interfaces.IUser;
import com.galtefen.vdoc.sdk.interfaces.runtime.INavigateContext;
import com.galtefen.vdoc.sdk.modules.IBaseLibraryModule;
import com.galtefen.vdocportal.services.jdo.JdoServiceAccess;
import com.galtefen.vdocportal.translation.services.TranslationServiceAccess;
import com.galtefen.vdp.localization.structures.LocalizationMap;
import com.galtefen.vdp.ui.core.providers.IIterableViewProvider;
import com.galtefen.vdp.ui.core.providers.base.AbstractBrowsableViewProvider;
import com.galtefen.vdp.ui.framework.components.listeners.ColorBoxRenderListener;
import com.galtefen.vdp.ui.framework.composites.base.CtlAbstractView;
import com.galtefen.vdp.ui.framework.composites.base.models.views.AbstractCollectionViewModel;
import com.galtefen.vdp.ui.framework.composites.base.models.views.ViewModelColumn;
import com.galtefen.vdp.ui.framework.composites.base.models.views.ViewModelItem;
import com.galtefen.vdp.ui.framework.widgets.CtlButton;
import com.galtefen.vdp.ui.framework.widgets.CtlImage;
import com.galtefen.vdp.ui.framework.widgets.CtlLocalizedText;
import com.galtefen.vdp.ui.framework.widgets.list.Option;
import com.galtefen.vdp.ui.framework.widgets.list.Options;
import com.galtefen.vdp.utils.StringUtils;
import com.galtefen.vdp.utils.portal.PortalHelper;
import com.galtefen.webdrive.om.CategoryNode;
import com.galtefen.webdrive.om.DataStore;
import com.galtefen.webdrive.om.FolderNode;
import com.galtefen.webdrive.services.WebdriveServiceAccess;
import com.triactive.jdo.PersistenceManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * File Center portal
 */
public class FileCenterElementProvider extends AbstractBrowsableViewProvider implements IIterableViewProvider {

    // ----------------------------------------------------------------------------------------------
    // ATTRIBUTES
    // ----------------------------------------------------------------------------------------------
    protected Object                  filter       = null;
    /**
     * the libraryModule used to get file iterator
     */
    public IBaseLibraryModule         libraryModule    = null;
    /**
     * The type of the nodes which represent the filter (IFolder, ICategory, DS, Lib etc)
     */
    protected Class                   nodeClass    = null;

    /**
     * Only hands the navigation context and view to the base provider; filter, node class and
     * columns are set later in init.
     */
    public FileCenterElementProvider(INavigateContext context, CtlAbstractView view) {
        super(context, view);
    }

    @Override
    public void init() {
        super.init();
        try {
            String filterId = null;
            // inits node class and its filter id depending on which parameter is entered
            if (context.getParameterString("foldersFilter") != null) {
                // foldersFilter is tested first, so when both parameters are present the
                // categoriesFilter value is ignored and the provider works in folder mode.
                nodeClass = IFolder.class;
                filterId = context.getParameterString("foldersFilter");
            } else if (context.getParameterString("categoriesFilter") != null) {
                nodeClass = ICategory.class;
                filterId = context.getParameterString("categoriesFilter");
            }
            // When neither parameter is set, filterId stays null and both filter and nodeClass
            // stay null; openIterator then passes nulls to the helper, and getRootOptions falls
            // back to the application title root.
            if (StringUtils.isNotEmpty(filterId)) {
                filter = ResourcesServiceAccess.getResource(filterId);
            }
        } catch (Exception e) {
            // A failure while resolving the filter is reported to the navigator, but column setup
            // below still runs so the view keeps its columns.
            getNavigator().processErrors(e);
        }
        // columns
        AbstractCollectionViewModel model = (AbstractCollectionViewModel) getModel();
        model.setColumnType("name", 0);
        model.setColumnType("description", 0);
        // no sorting for description
        model.getColumnByName("description").forceSortable(false);
        model.setColumnType("icon", 6);
        model.setColumnType("thumbnail", 6);
        // thumbnail : targeted image
        ViewModelColumn viewModelColumnThumbnail = model.getColumnByName("thumbnail");
        // The thumbnail column gets a "target" parameter of 2 in both parameter slots, 0 and 1.
        viewModelColumnThumbnail.setParameter(0, "target", new Integer(2));
        viewModelColumnThumbnail.setParameter(1, "target", new Integer(2));
        // replace column
        model.removeColumn("thumbnail");
        // The column object taken from the model, now carrying its target parameters, is put back
        // through addColumn after being removed.
        model.addColumn(viewModelColumnThumbnail);
        // dynamic list property columns
        initPropertiesColumns("propertyList", 0);
        // Each parameter list is given its own zone, so its property columns show only in that
        // zone, as initPropertiesColumns describes.
        initPropertiesColumns("secondaryPropertyList", 1);
        initPropertiesColumns("additionalPropertyList", 11);
        // if lightbox : add render listener
        if (StringUtils.equals("true", context.getParameterString("useLightbox"))) {
            // The listener is added only when the parameter equals "true"; any other value, or no
            // value, leaves the view without it.
            getView().addRenderListener(new ColorBoxRenderListener());
        }
    }

    /**
     * Initializes property columns: can be overriden depending on projects needs
     * 
     * @param propertyParamName property list name
     * @param zone zone (the column is displayed only in this zone: useful for export / print)
     */
    protected void initPropertiesColumns(String propertyParamName, int zone) {
        // Parses the named context parameter with Options.load and adds one labelled column per
        // option, built by FileCenterProviderHelper for the given zone. A missing or empty
        // parameter adds nothing; if an option fails partway, the columns added before it stay in
        // the model and the error goes to the navigator.
        try {
            String propertyList = context.getParameterString(propertyParamName);
            if (StringUtils.isNotEmpty(propertyList)) {
                AbstractCollectionViewModel model = (AbstractCollectionViewModel) getModel();
                Collection options = Options.load(propertyList);
                for (Iterator iteratorOptions = options.iterator(); iteratorOptions.hasNext();) {
                    Option option = (Option) iteratorOptions.next();
                    ViewModelColumn viewModelColumn = FileCenterProviderHelper.createPropertyColumn(option,
                            zone, getNavigator());
                    viewModelColumn.setDisplayLabel(true);
                    model.addColumn(viewModelColumn);
                }
            }
        } catch (Exception e) {
            getNavigator().processErrors(e);
        }
    }

    /**
     * Builds the child options offered when browsing from the current filter. In folder mode it
     * lists the readable subfolders of a library, data store or folder; in category mode it lists
     * child categories of a category, or root categories of a library or data store, without
     * permission checks. The local libraryModule hides the field and is a separate module,
     * released in finally together with the persistence manager, so the iterator's module is
     * untouched.
     */
    protected Collection getBrowsableOptions() {
        IBaseLibraryModule libraryModule = ModulesFactory.getLibraryModule();
        List browsableOptions = new ArrayList();
        PersistenceManager pm = (PersistenceManager) JdoServiceAccess.getPersistenceManager();
        try {
            IContext context = libraryModule.getLoggedOnUserContext();
            // The root option built by getRootOptions for an unfiltered view has "" as its key;
            // once the user browses to it, filter is "" and this check returns an empty list.
            if (this.filter != null && !this.filter.equals("")) {
                if (nodeClass == IFolder.class) {
                    // subfolders
                    if (filter instanceof ILibrary) {
                        // The library is looked up again by the string form of its key, so its
                        // folders are read through this module.
                        IStorageKey storageKey = ((ILibrary) filter).getId();
                        ILibrary library = libraryModule.getLibrary(storageKey.toString());
                        java.util.Collection folders = libraryModule.getFolders(context, library);
                        for (Iterator iteratorFolders = folders.iterator(); iteratorFolders.hasNext();) {
                            IFolder folder = (IFolder) iteratorFolders.next();
                            ISecurityController securityController = libraryModule
                                    .getSecurityController(folder);
                            // Only folders on which the logged-on user holds "read" become
                            // options; the rest are silently left out.
                            if (securityController.checkPermission(context.getUser(),
                                    "read")) {
                                browsableOptions.add(new Option(folder, folder.getName()));
                            }
                        }

                    } else if (filter instanceof DataStore) {
                        // A data store is resolved to a library by its own id and then handled
                        // like the ILibrary case.
                        ILibrary library = libraryModule.getLibrary(((DataStore) filter).getId());
                        java.util.Collection folders = libraryModule.getFolders(context, library);
                        for (Iterator iteratorFolders = folders.iterator(); iteratorFolders.hasNext();) {
                            IFolder folder = (IFolder) iteratorFolders.next();
                            ISecurityController securityController = libraryModule
                                    .getSecurityController(folder);
                            if (securityController.checkPermission(context.getUser(),
                                    "read")) {
                                browsableOptions.add(new Option(folder, folder.getName()));
                            }
                        }
                    } else if (filter instanceof FolderNode) {
                        // A FolderNode id is passed to getFolder as is, while the IFolder branch
                        // below passes the key's string form.
                        IFolder folder = libraryModule.getFolder(((FolderNode) filter).getId());
                        java.util.Collection folders = libraryModule.getFolders(context, folder);
                        for (Iterator iteratorFolders = folders.iterator(); iteratorFolders.hasNext();) {
                            IFolder f = (IFolder) iteratorFolders.next();
                            ISecurityController securityController = libraryModule.getSecurityController(f);
                            if (securityController.checkPermission(context.getUser(),
                                    "read")) {
                                browsableOptions.add(new Option(f, f.getName()));
                            }
                        }
                    } else if (filter instanceof IFolder) {
                        // subfolders
                        IStorageKey storageKey = ((IFolder) filter).getId();
                        IFolder folder = libraryModule.getFolder(storageKey.toString());
                        java.util.Collection folders = libraryModule.getFolders(context, folder);
                        for (Iterator iteratorFolders = folders.iterator(); iteratorFolders.hasNext();) {
                            IFolder f = (IFolder) iteratorFolders.next();
                            ISecurityController securityController = libraryModule.getSecurityController(f);
                            if (securityController.checkPermission(context.getUser(),
                                    "read")) {
                                browsableOptions.add(new Option(f, f.getName()));
                            }
                        }
                    } // end of else if
                } else if (nodeClass == ICategory.class) {
                    // category
                    if (filter instanceof CategoryNode) {
                        // Child categories are added without any permission check, unlike the
                        // folder branches.
                        ICategory category = libraryModule.getCategory(((CategoryNode) filter).getId());
                        java.util.Collection childCategories = libraryModule
                                .getCategories(context, category, false);
                        for (Iterator iteratorChildCategories = childCategories.iterator(); iteratorChildCategories
                                .hasNext();) {
                            ICategory childCategory = (ICategory) iteratorChildCategories.next();
                            browsableOptions.add(new Option(childCategory, childCategory.getName()));
                        }
                    } else if (filter instanceof ICategory) {
                        // subcategories
                        IStorageKey storageKey = ((ICategory) filter).getId();
                        ICategory category = libraryModule.getCategory(storageKey.toString());
                        java.util.Collection childCategories = libraryModule
                                .getCategories(context, category, false);
                        for (Iterator iteratorChildCategories = childCategories.iterator(); iteratorChildCategories
                                .hasNext();) {
                            ICategory childCategory = (ICategory) iteratorChildCategories.next();
                            browsableOptions.add(new Option(childCategory, childCategory.getName()));
                        }
                    } else if (filter instanceof ILibrary) {
                        // root categories
                        IStorageKey storageKey = ((ILibrary) filter).getId();
                        ILibrary library = libraryModule.getLibrary(storageKey.toString());
                        // Root categories are read from the library object itself rather than
                        // through the module.
                        java.util.Collection rootCategories = library.getCategories();
                        for (Iterator iteratorRootCategories = rootCategories.iterator(); iteratorRootCategories
                                .hasNext();) {
                            ICategory category = (ICategory) iteratorRootCategories.next();
                            browsableOptions.add(new Option(category, category.getName()));
                        }
                    } else if (filter instanceof DataStore) {
                        ILibrary library = libraryModule.getLibrary(((DataStore) filter).getId());
                        java.util.Collection rootCategories = library.getCategories();
                        for (Iterator iteratorRootCategories = rootCategories.iterator(); iteratorRootCategories
                                .hasNext();) {
                            ICategory category = (ICategory) iteratorRootCategories.next();
                            browsableOptions.add(new Option(category, category.getName()));
                        }
                    }
                }
            }
        } catch (LibraryModuleException lme) {
            // Both catch blocks report to the navigator; options collected before the failure are
            // still sorted and returned.
            getNavigator().processErrors(lme);
        } catch (Exception e) {
            getNavigator().processErrors(e);
        } finally {
            // The persistence manager is obtained before the try, so it is closed here on every
            // path, along with releasing the module.
            if (pm != null) {
                pm.close();
            }
            ModulesFactory.releaseModule(libraryModule);
        }
        // Options are ordered by Option's natural ordering before being returned.
        Collections.sort(browsableOptions);
        return browsableOptions;
    }

    /**
     * Returns a single root option matching the filter's type, carrying a "root" button labelled
     * with LG_EZS_HOME. The instanceof checks run in order, so an object that is both an ILibrary
     * and an IFolder becomes a library root. A null filter, "" or any other type yields an option
     * with key "" and the translated application title.
     */
    protected Collection getRootOptions() {
        IBaseLibraryModule libraryModule = ModulesFactory.getLibraryModule();
        Option rootOption = null;
        try {
            if (filter instanceof ILibrary) {
                IStorageKey storageKey = ((ILibrary) filter).getId();
                ILibrary library = libraryModule.getLibrary(storageKey.toString());
                rootOption = new Option(library, library.getName());
            } else if (filter instanceof IFolder) {
                IStorageKey storageKey = ((IFolder) filter).getId();
                IFolder folder = libraryModule.getFolder(storageKey.toString());
                rootOption = new Option(folder, folder.getName());
            } else if (filter instanceof DataStore) {
                ILibrary library = libraryModule.getLibrary(((DataStore) filter).getId());
                rootOption = new Option(library, library.getName());
            } else if (filter instanceof FolderNode) {
                Object storageKey = ((FolderNode) filter).getId();
                IFolder folder = libraryModule.getFolder(storageKey);
                rootOption = new Option(folder, folder.getName());
            } else if (filter instanceof ICategory) {
                IStorageKey storageKey = ((ICategory) filter).getId();
                ICategory category = libraryModule.getCategory(storageKey.toString());
                rootOption = new Option(category, category.getName());
            } else if (filter instanceof CategoryNode) {
                ICategory category = libraryModule.getCategory(((CategoryNode) filter).getId());
                rootOption = new Option(category, category.getName());
            } else {
                rootOption = new Option("", TranslationServiceAccess.getTranslation("wdr.application.title",
                        getNavigator().getUserFormat().getLocale(), 1, null));
            }
            if (rootOption == null) {
                return null;
            }
            // The button is attached to the root option so the view can render a home control
            // beside it.
            CtlButton rootButton = new CtlButton("root");
            rootButton.setLabel(new CtlLocalizedText("LG_EZS_HOME"));
            rootOption.addCustomWidget(rootButton);
            Collection ret = new ArrayList();
            ret.add(rootOption);
            return ret;
        } catch (Exception e) {
            getNavigator().processErrors(e);
            // On error the method returns null rather than an empty collection, after reporting to
            // the navigator.
            return null;
        } finally {
            ModulesFactory.releaseModule(libraryModule);
        }
    }

    /**
     * The browsed key, an Option value such as a folder, category, library or "", becomes the new
     * filter after base handling; nodeClass is left as is, so browsing stays in the mode chosen in
     * init.
     */
    @Override
    public void onBrowse(Object key) {
        super.onBrowse(key);
        this.filter = key;
    }

    // ----------------------------------------------------------------------------------------------
    // METHODS
    // ----------------------------------------------------------------------------------------------
    // INTERFACE IIterableViewProvider

    // 1
    public void closeIterator(Iterator iterator) {
        // close the module
        if (libraryModule != null) {
            // Setting the field to null lets the next openIterator obtain a fresh module, and the
            // null check makes a second close do nothing.
            libraryModule.unInitialize();
            libraryModule = null;
        }
    }

    // 2
    public ViewModelItem fetchLine(Object object) {
        // Builds the row through FileCenterProviderHelper with the shared module. When download
        // rights are managed and the logged-on user lacks the download permission, the row's link
        // becomes a JavaScript alert with the localized not-allowed message and its images are
        // swapped for lock icons.
        ViewModelItem line = null;
        try {
            IFile file = (IFile) object;
            // Get line
            line = FileCenterProviderHelper.getItem(this, file, getNavigator(), context, libraryModule);
            // If right is not granted, override download action to a message "not allowed".
            if (WebdriveServiceAccess.isDownloadSecurityGrantToManage()) {
                ISecurityController securityController = libraryModule.getSecurityController(file);
                IUser loggedOnUser = libraryModule.getLoggedOnUser();
                // The permission is checked with an array whose second entry is "download", not
                // with a plain string as in the read checks.
                if (!securityController.checkPermission(loggedOnUser,
                        new Object[] { null, "download" })) {
                    // override download action
                    line.setLinkUrl("javascript:alert('"
                            + LocalizationMap.getString("LG_ERROR_NOT_ALLOWED", getNavigator().getUserFormat())
                            + "')");
                    // Clearing the target keeps the alert link from opening in the target the
                    // helper set.
                    line.setLinkTarget(null);
                    // override icon
                    line.setValue(
                            "icon",
                            new CtlImage(ImageIconCache.getIconUri(
                                    "lock", "small")));
                    // In display mode 2 the lock is shown large in the thumbnail and the icon is
                    // cleared; in any other mode the thumbnail is cleared and the small lock icon
                    // stays.
                    if (view.getDisplayMode() == 2) {
                        line.setValue(
                                "thumbnail",
                                new CtlImage(ImageIconCache
                                        .getIconUri("lock",
                                                "large")));
                        line.setValue(
                                "icon",
                                null
                        );

                    } else {
                        line.setValue("thumbnail", null);
                    }
                }
            }
        } catch (Exception e) {
            // On error the navigator is told and the method returns whatever line exists: null if
            // the helper failed, or a row partly updated.
            getNavigator().processErrors(e);
        }
        return line;
    }

    // 3
    public boolean isVisible(Object object) {
        // Visibility is the logged-on user's "read" permission on the file, checked through the
        // module opened by openIterator.
        IFile file = (IFile) object;
        try {
            ISecurityController securityController = libraryModule.getSecurityController(file);
            IContext context = libraryModule.getLoggedOnUserContext();
            return securityController.checkPermission(context.getUser(),
                    "read");
        } catch (LibraryModuleException lme) {
            getNavigator().processErrors(lme);
            // A library error hides the file instead of showing it.
            return false;
        }
    }

    // 4
    public Iterator openIterator() {
        // Fetches the files matching the view's filter and order strings for the current filter
        // and node class, and wraps their iterator in a MultipleIterator holding that single
        // iterator.
        List iterators = new ArrayList();
        Collection files = null;
        try {
            // An existing module is reused until closeIterator clears it, so repeated opens
            // without a close share one module.
            if (libraryModule == null) {
                libraryModule = ModulesFactory.getLibraryModule();
            }
            files = FileCenterProviderHelper.getFilteredFiles(
                    PortalHelper.getFilterString(view),
                    PortalHelper.getOrderString(view),
                    libraryModule, filter, getNavigator(),
                    nodeClass
            );
            // if no files : null
            if (files == null || files.isEmpty()) {
                // An empty or null result yields null instead of an empty iterator; the module
                // obtained above stays held until closeIterator runs.
                return null;
            }
            // pass iterator to array
            iterators.add(files.iterator());
            return new MultipleIterator(iterators);
        } catch (Exception e) {
            getNavigator().processErrors(e);
            // Errors are reported and give null, the same result as having no files.
            return null;
        }
    }
}
