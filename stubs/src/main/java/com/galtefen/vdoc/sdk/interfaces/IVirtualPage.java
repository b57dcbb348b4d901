// Stand-in for the platform interface com.galtefen.vdoc.sdk.interfaces.IVirtualPage: a page of a plug-in.
package com.galtefen.vdoc.sdk.interfaces;

public interface IVirtualPage {
}
