// Stand-in for the platform interface com.galtefen.vdoc.sdk.interfaces.IAttachment: stored content.
package com.galtefen.vdoc.sdk.interfaces;

public interface IAttachment {

	long getSize();
}
