// Stand-in for the platform interface com.galtefen.vdoc.sdk.supports.IProtocolSupport: an object reachable by a
// protocol URI (a marker here).
package com.galtefen.vdoc.sdk.supports;

public interface IProtocolSupport {
}
