// Stand-in for the platform's virtual page (IVirtualPage): a label (a served page's name) with its request,
// and the model of a served page.
package com.galtefen.easysite.plugins.mvc;

import com.galtefen.vdoc.sdk.interfaces.IPluginRequest;
import com.galtefen.vdoc.sdk.interfaces.IVirtualPage;

public record VirtualPage(String label, IPluginRequest request, RenderModel model) implements IVirtualPage {
}
