package com.galtefen.easysite.plugins.impl.storage;

import com.galtefen.commons.utils.HTTPUtils;
import com.galtefen.easysite.exceptions.Http401UnauthorizedException;
import com.galtefen.easysite.exceptions.Http404NotFoundException;
import com.galtefen.easysite.plugins.impl.process.AbstractProcessPluginController;
import com.galtefen.easysite.plugins.mvc.URI;
import com.galtefen.easysite.ui.runtime.ContextHandler;
import com.galtefen.vdoc.VDocManagers;
import com.galtefen.vdoc.core.exceptions.UnauthorizedException;
import com.galtefen.vdoc.core.exceptions.VDocException;
import com.galtefen.vdoc.directory.domain.Profile;
import com.galtefen.vdoc.sdk.exceptions.SiteModuleException;
import com.galtefen.vdoc.sdk.interfaces.ICatalog;
import com.galtefen.vdoc.sdk.interfaces.IElement;
import com.galtefen.vdoc.sdk.interfaces.IPluginRequest;
import com.galtefen.vdoc.sdk.interfaces.IRenderModel;
import com.galtefen.vdoc.sdk.interfaces.IUser;
import com.galtefen.vdoc.sdk.interfaces.IVirtualPage;
import com.galtefen.vdoc.sdk.interfaces.SEO;
import com.galtefen.vdp.VDPManagers;
import com.galtefen.vdp.catalog.domain.Catalog;
import com.galtefen.vdp.resource.domain.Resource;
import com.galtefen.vdp.resource.domain.ResourceDefinition;
import com.galtefen.vdp.resource.domain.StorageResource;
import com.galtefen.vdp.resource.domain.StorageResourceDefinition;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class StoragePluginController extends AbstractProcessPluginController<Catalog> {
	private static final long	serialVersionUID	= 1622594836795423542L;
	public static final String	RESOURCE_KEY				= "resource";
	public static final String	CREATION_SCOPE_KEY	= "creationScope";
	public static final String	DOCUMENT_PARAMETERS_KEY	= "documentParameters";

	@Override
	protected String getScopePropertyName() {
		return "catalog";
	}

	/**
	 * Check if Object in context is accessible by the user and scope. Return a not found error is resource is deleted/unavailable
	 */
	@Override
	protected Object getObject(IPluginRequest pluginRequest) throws Exception {
		try {
			// Request to a document page
			if (isDocumentPage(pluginRequest.getRequestURI())) {
				// Load resource
				StorageResource storageResource = getResource(getObjectUniqueIdentifier(pluginRequest));

				// Resource can be null if no id found in the uri or the resource does not exist
				if (storageResource != null) {
					// Resource exists and user has access
					return storageResource;
				} else {
					// No existing resource - throw not found error
					throw new Http404NotFoundException();
				}
			} else if(pluginRequest.getRequestURI().startsWith("/create-document")) {
				// This is a creation page request
				Object scope = getCreationScope(pluginRequest.getRequestURI());
				
				if (scope != null)
					// Return found object
					return scope;
				else
					// Scope is not found
					throw new Http404NotFoundException();
			}
		} catch (UnauthorizedException e) {
			// Throw the unauthorized exception (401)
			throw new Http401UnauthorizedException(e);
		}
		
		// URIs that are neither document nor creation pages give null here, not a not-found error.
		return null;
	}

	public boolean isDocumentPage(String requestUri) {
		if (requestUri == null)
			return false;
		// This is a prefix match, so any path beginning with these strings counts as a document
		// page.
		return (requestUri.startsWith("/document") || requestUri.startsWith("/edit-document") || requestUri.startsWith("/print"));
	}

	protected StorageResource getResource(String uniqueIdentifier) throws Http401UnauthorizedException {
		// Try to fetch resource in context - avoids multiple database requests during rendering
		StorageResource cachedResource = (StorageResource) getPluginContext().get(RESOURCE_KEY);
		
		// The cached resource is returned whatever identifier is passed, so the first resource
		// loaded into this plugin context wins.
		if (cachedResource != null) {
			// Return cached resource
			return cachedResource;
		} else if (uniqueIdentifier != null) {
			// No cached version so we check the database directly
			Resource foundResource = VDPManagers.getResourceManager().getResource(uniqueIdentifier, null);

			// Check if the resource scope is allowed by the current plugin instance scope
			if(foundResource != null) {
				// A null scope protocol URI accepts resources from any catalog. The scope test
				// runs before the permission test, so an out-of-scope id fails with
				// IllegalArgumentException rather than 401.
				if(getScopeProtocolURI() != null && !StringUtils.equals(foundResource.getCatalog().getProtocolURI(), getScopeProtocolURI())) {
					throw new IllegalArgumentException("The data to be displayed is not in the scope of the plugin used");
				}
				
				// Members of sys_Administrators skip the per-resource read permission check.
				// Everyone else must pass checkReadPermission for the logged-on user context.
				Profile sysAdministrators = VDocManagers.getDirectoryManager().getProfileByName(null, "sys_Administrators");
				boolean isMemberOfSysAdministrators = getSiteModule().getLoggedOnUser().isMemberOf(sysAdministrators, true);
				
				if(!isMemberOfSysAdministrators && !foundResource.checkReadPermission(getSiteModule().getLoggedOnUserContext())) {
					throw new Http401UnauthorizedException();
				}
			}
			
			if (foundResource instanceof StorageResource) {
				// The resource is cached only after the scope and permission checks pass, so later
				// calls during the same rendering return it without checking again. A resource of
				// another kind gives null.
				getPluginContext().put(RESOURCE_KEY, foundResource);
				return (StorageResource) foundResource;
			}
		}

		return null;
	}
	
	@Override
	public boolean checkScope(Object o) throws Exception {
		boolean isOk = false;
		
		if(o instanceof StorageResource) {
			// This needs an exact protocol URI match with the plugin scope. Objects of any other
			// type are never in scope.
			isOk = ((StorageResource)o).getCatalog().getProtocolURI().equals(getScopeProtocolURI());
		} else if(o instanceof ResourceDefinition) {
			isOk = ((ResourceDefinition)o).getCatalog().getProtocolURI().equals(getScopeProtocolURI());
		} else if(o instanceof Catalog) {
			isOk = ((Catalog)o).getProtocolURI().equals(getScopeProtocolURI());
		}
		
		return isOk;
	}
	
	/**
	 * gets the loaded resource definition used for creation on the page
	 * @param uri the request uri containing the resource definition id
	 */
	public StorageResourceDefinition getCreationScope(String uri){
		// Load resource definition
		StorageResourceDefinition creation = (StorageResourceDefinition) getPluginContext().get(CREATION_SCOPE_KEY);
		
		// As with resources, a cached creation definition is reused regardless of the uri, and
		// only a non-null lookup result is cached.
		if(creation != null) {
			return creation;
		} else {
			// Try to fetch resource definition from the id in the uri
			String id = extractId(uri);
			creation = (StorageResourceDefinition) VDPManagers.getResourceManager().getResourceDefinition(id);
			if(creation != null) {
				getPluginContext().put(CREATION_SCOPE_KEY, creation);
			}
		}
		
		return creation;
	}

	protected String getObjectUniqueIdentifier(IPluginRequest pluginRequest) throws Exception {
		if (isDocumentPage(pluginRequest.getRequestURI())) {
			return extractId(pluginRequest.getRequestURI());
		} else {
			// Non-document pages use the whole request URI as the identifier.
			return pluginRequest.getRequestURI();
		}
	}

	@Override
	protected IPluginRequest getPluginRequest(Object object) throws Exception {
		// A resource with id 42 named "Invoice" gives the request "/document/42_Invoice".
		return newPluginRequest("/document/" + ((StorageResource) object).getId() + "_" + ((StorageResource) object).getName());
	}
	
	@Override
	protected IPluginRequest getPluginRequest(String uniqueIdentifier) throws Exception {
		return newPluginRequest("/edit-document/" + uniqueIdentifier);
	}

	@Override
	protected String preparePage(IPluginRequest pluginRequest,IRenderModel renderModel) throws Exception {
		// Prepare SEO object
		SEO seo = newSEO();

		StorageResource sr = (StorageResource) getPluginContext().get(RESOURCE_KEY);
		if (sr != null) { 
			String fullTitle = sr.getName();
			if(com.galtefen.vdp.utils.StringUtils.isNotEmpty(sr.getLabel())){
				fullTitle += " - " + sr.getLabel();
			}
			
			seo.setTitle(fullTitle);
		}
		
		// On a creation page this title replaces any resource title set above.
		if (getPluginContext().get(CREATION_SCOPE_KEY) != null){
			seo.setTitle(getScope().getLabel()+" - "+getSiteModule().getStaticString("LG_NEWDATA"));
		}
		
		// Inject seo object
		renderModel.setValue(IRenderModel.VirtualPageMarkers.SEO, seo);

		String[] splitUri = pluginRequest.getRequestURI().split("/");
		// A path of only "/" splits to an empty array and gives "index". "/document/12" splits to
		// ["", "document", "12"], so the page is "document".
		if(splitUri.length <= 1){
			return "index";
		}else{
			String page = pluginRequest.getRequestURI().split("/")[1];
			ResourceDefinition definition = null;
			if(sr != null) {
				definition = sr.getDefinition();
			 } else {
				 definition = (ResourceDefinition)getPluginContext().get(CREATION_SCOPE_KEY);
			 }
			return getCustomizeMaskDocument(page, definition);
		}
	}
	
	/**
	 * Looks for a customized mask element in the plugin whose uri is &lt;page&gt;-&lt;resource definition name&gt;,
	 * falling back to the given page when none is found
	 * @param page the page to look for (i.e. document, print etc...)
	 * @param definition the resource definition of the loaded resource
	 * @return the name of the mask to use
	 * @throws VDocException if an error occurs while looking for the mask
	 */
	protected String getCustomizeMaskDocument(String page, ResourceDefinition definition) throws Http404NotFoundException {
		try {
			if(definition == null) {
				// No definition present -- use mask name without customization
				return page;
			}
			
			// For page "print" and definition "Invoice", this looks for "print-Invoice" under the
			// plugin URI, and otherwise falls back to "print".
			String nameCustomizeEditMaskDocument=page+"-"+definition.getName();
			IElement element = this.getSiteModule().getElementByURI(this.getSiteModule().getLoggedOnUserContext(), this.getPlugin().getURI() + "/" + nameCustomizeEditMaskDocument);
			if(element == null) {
				// Unable to find custom mask - use default instead
				return page;
			} else {
				return nameCustomizeEditMaskDocument;
			}
		} catch (SiteModuleException e) {
			// use default
			return page;
		} catch (Exception e) {
			// A SiteModuleException counts as "no custom mask". Any other failure is wrapped with
			// the page name.
			throw new VDocException("Error when finding mask : "+page,e);
		}
	}

	@Override
	protected void completePage(IVirtualPage virtualPage) throws Exception {
		// Put Javascript & CSS customization here
	}

	@Override
	public String findPluginInstanceUri(URI pluginURI) throws Exception {
		// The incoming query parameters are carried over onto the generated navigation URL.
		Map<String, String> parameters = HTTPUtils.parseQueryString(pluginURI.getQueryString());
		
		String uri = pluginURI.getPath();
		
		if (isDocumentPage(uri)) {
			String id = extractId(uri);
			// A path with no id or a missing resource gives 404 and an unreadable one gives 401.
			if (id != null) {
				Resource resource = VDPManagers.getResourceManager().getResource(id, null);
				if (resource == null) {
					// Resource is not found
					throw new Http404NotFoundException();
				} else if (!resource.checkReadPermission(this.getSiteModule().getLoggedOnUserContext())) {
					// User does not have permission to read resource
					throw new Http401UnauthorizedException();
				}
			} else {
				throw new Http404NotFoundException();
			}
			

			return "/navigation?class=resource&method=edit&object=" + id + HTTPUtils.generateQueryString(parameters,false);
		} else if (uri.startsWith("/create-document")) {
			ResourceDefinition creationScope = getCreationScope(uri);
			if (creationScope == null) {
				throw new Http404NotFoundException();
			}
			return "/navigation?class=resource&method=edit&resource_template=" + creationScope.getId().toString()+HTTPUtils.generateQueryString(parameters,false);
		} else {
			// Not supported
			return null;
		}
	}

	@Override
	public String getAlternateUri(Object o, ContextHandler contextHandler, URI pluginURI) {
		Map<String, String> parameters = new HashMap<String, String>();
		// The default backurl is put first, so a backurl in the incoming query string overrides it
		// through putAll.
		parameters.put("backurl", "module.process");
		
		if(pluginURI != null) {
			parameters.putAll(HTTPUtils.parseQueryString(pluginURI.getQueryString()));
		}
		
		// A resource definition maps to a creation URL only on a create-document path. A storage
		// resource maps to an edit URL on any path.
		if (pluginURI != null && pluginURI.getPath().startsWith("/create-document") && o instanceof ResourceDefinition) {
			return "/navigation?class=resource&method=edit&resource_template=" + ((ResourceDefinition)o).getId().toString()+HTTPUtils.generateQueryString(parameters,false);
		} else if (o instanceof StorageResource) {
			return "/navigation?class=resource&method=edit&object=" + ((StorageResource) o).getId().toString()+HTTPUtils.generateQueryString(parameters,false);
		} else {
			// Not supported
			return null;
		}
	}

	@Override
	protected Collection search(String keywords, int maxResults) throws Exception {
		// do nothing
		return null;
	}

	@Override
	protected void populateModelFromScope(IUser loggedOnUser, IRenderModel model) throws Exception {
		ICatalog  catalog=getScope();
		if(catalog!=null){
			populateModelCatalog(loggedOnUser,catalog,model);
		}	
	}
}
