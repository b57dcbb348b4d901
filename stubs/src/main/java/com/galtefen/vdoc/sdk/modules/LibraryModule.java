// Stand-in for the platform's library module: reads the elements put in ModulesFactory for the logged-on
// user, and is its own search controller. It throws LibraryModuleException for an element it does not hold
// and once it is released.
package com.galtefen.vdoc.sdk.modules;

import com.galtefen.vdoc.sdk.exceptions.LibraryModuleException;
import com.galtefen.vdoc.sdk.impl.Context;
import com.galtefen.vdoc.sdk.impl.Element;
import com.galtefen.vdoc.sdk.impl.File;
import com.galtefen.vdoc.sdk.interfaces.IAttachment;
import com.galtefen.vdoc.sdk.interfaces.ICategory;
import com.galtefen.vdoc.sdk.interfaces.IContext;
import com.galtefen.vdoc.sdk.interfaces.IFile;
import com.galtefen.vdoc.sdk.interfaces.IFolder;
import com.galtefen.vdoc.sdk.interfaces.ILibrary;
import com.galtefen.vdoc.sdk.interfaces.ISearchController;
import com.galtefen.vdoc.sdk.interfaces.ISecurityController;
import com.galtefen.vdoc.sdk.interfaces.IUser;
import com.galtefen.vdp.ui.core.document.ScriptContext;
import com.galtefen.vdp.ui.core.document.StdConverterContext;
import com.galtefen.webdrive.om.DocumentNode;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.apache.commons.lang3.ObjectUtils;
import org.mozilla.javascript.EcmaError;

public class LibraryModule implements IBaseLibraryModule, ISearchController {

	private final Map<String, Element> elements;
	private final IUser user;
	private boolean released;

	public LibraryModule(Map<String, Element> elements, IUser user) {
		this.elements = elements;
		this.user = user;
	}

	private void check() throws LibraryModuleException {
		if (released) {
			throw new LibraryModuleException("The library module is released");
		}
	}

	private <T> T find(Object id, Class<T> type) throws LibraryModuleException {
		check();
		Element element = elements.get(String.valueOf(id));
		if (!type.isInstance(element)) {
			throw new LibraryModuleException("No " + type.getSimpleName() + " " + id);
		}
		return type.cast(element);
	}

	private <T> List<T> children(Class<T> type, Object parent) throws LibraryModuleException {
		check();
		List<T> found = new ArrayList<T>();
		for (Element element : elements.values()) {
			if (type.isInstance(element) && element.getParent() == parent) {
				found.add(type.cast(element));
			}
		}
		return found;
	}

	public IUser getLoggedOnUser() throws LibraryModuleException {
		check();
		return user;
	}

	public IContext getLoggedOnUserContext() throws LibraryModuleException {
		return new Context(getLoggedOnUser());
	}

	public ILibrary getLibrary(String id) throws LibraryModuleException {
		return find(id, ILibrary.class);
	}

	public IFolder getFolder(Object id) throws LibraryModuleException {
		return find(id, IFolder.class);
	}

	public ICategory getCategory(Object id) throws LibraryModuleException {
		return find(id, ICategory.class);
	}

	public Collection<IFolder> getFolders(IContext context, Object parent) throws LibraryModuleException {
		return children(IFolder.class, parent);
	}

	/** The categories right below the category; the stand-in lists no deeper ones. */
	public Collection<ICategory> getCategories(IContext context, ICategory category, boolean deep)
			throws LibraryModuleException {
		return children(ICategory.class, category);
	}

	public ISecurityController getSecurityController(Object element) throws LibraryModuleException {
		return find(((Element) element).getId(), Element.class);
	}

	public IAttachment getAttachment(IFile file, String name) throws LibraryModuleException {
		check();
		return ((DocumentNode) file.getNativeObject()).getAttachedContentNode(name);
	}

	public ISearchController getSearchController() throws LibraryModuleException {
		check();
		return this;
	}

	/**
	 * The files whose fields (see File), with the named parameters bound to the values, make the JDO filter true
	 * when run as script, sorted by the value of the path that the order names ("modified descending").
	 */
	public Collection findElements(Class type, String filter, String parameters, Object[] values, String order)
			throws LibraryModuleException {
		check();
		Map<String, Object> bound = new HashMap<String, Object>();
		String[] names = parameters.split(",\\s*"), words = order.trim().split("\\s+");
		for (int i = 0; i < names.length; i++) {
			bound.put(names[i], values[i]);
		}
		List<File> found = new ArrayList<File>();
		for (Element element : elements.values()) {
			if (element instanceof File file && type.isInstance(file) && Boolean.TRUE.equals(value(file, filter, bound))) {
				found.add(file);
			}
		}
		Comparator<File> byField = (a, b) -> ObjectUtils.compare((Comparable) value(a, words[0], bound),
				(Comparable) value(b, words[0], bound));
		found.sort(words.length > 1 && words[1].startsWith("desc") ? byField.reversed() : byField);
		return found;
	}

	/** The expression's value for the file; null when a null or an unknown name is on its path. */
	private static Object value(File file, String expression, Map<String, Object> bound) {
		Map<String, Object> variables = new HashMap<String, Object>(file.getFields());
		variables.putAll(bound);
		try {
			return StdConverterContext.unwrap(new ScriptContext(variables).eval(expression));
		} catch (EcmaError e) {
			return null;
		}
	}

	public void unInitialize() {
		released = true;
	}
}
