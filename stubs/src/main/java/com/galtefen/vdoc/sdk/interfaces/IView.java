// Stand-in for the platform interface com.galtefen.vdoc.sdk.interfaces.IView: a view of documents.
package com.galtefen.vdoc.sdk.interfaces;

public interface IView {
}
