// Stand-in for the platform interface com.galtefen.vdoc.sdk.interfaces.IStorageKey: an element's key, whose
// toString() is the element's id.
package com.galtefen.vdoc.sdk.interfaces;

public interface IStorageKey {
}
