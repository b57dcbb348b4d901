// Stand-in for the platform interface com.galtefen.vdoc.sdk.interfaces.IList: a list backing a property.
package com.galtefen.vdoc.sdk.interfaces;

public interface IList {
}
