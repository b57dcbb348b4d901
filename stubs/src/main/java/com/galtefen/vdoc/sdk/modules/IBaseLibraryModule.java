// Stand-in for the platform interface IBaseLibraryModule: the libraries, folders, categories and files of
// the platform, read for the logged-on user.
package com.galtefen.vdoc.sdk.modules;

import com.galtefen.vdoc.sdk.exceptions.LibraryModuleException;
import com.galtefen.vdoc.sdk.interfaces.IAttachment;
import com.galtefen.vdoc.sdk.interfaces.ICategory;
import com.galtefen.vdoc.sdk.interfaces.IContext;
import com.galtefen.vdoc.sdk.interfaces.IFile;
import com.galtefen.vdoc.sdk.interfaces.IFolder;
import com.galtefen.vdoc.sdk.interfaces.ILibrary;
import com.galtefen.vdoc.sdk.interfaces.ISearchController;
import com.galtefen.vdoc.sdk.interfaces.ISecurityController;
import com.galtefen.vdoc.sdk.interfaces.IUser;
import java.util.Collection;

public interface IBaseLibraryModule {

	IUser getLoggedOnUser() throws LibraryModuleException;

	IContext getLoggedOnUserContext() throws LibraryModuleException;

	ILibrary getLibrary(String id) throws LibraryModuleException;

	IFolder getFolder(Object id) throws LibraryModuleException;

	ICategory getCategory(Object id) throws LibraryModuleException;

	/** The folders directly in a library or a folder. */
	Collection<IFolder> getFolders(IContext context, Object parent) throws LibraryModuleException;

	Collection<ICategory> getCategories(IContext context, ICategory category, boolean deep)
			throws LibraryModuleException;

	ISecurityController getSecurityController(Object element) throws LibraryModuleException;

	IAttachment getAttachment(IFile file, String name) throws LibraryModuleException;

	ISearchController getSearchController() throws LibraryModuleException;

	void unInitialize();
}
