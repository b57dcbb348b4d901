// Stand-in for the platform interface com.galtefen.vdoc.sdk.interfaces.ISecurityController: permission checks.
package com.galtefen.vdoc.sdk.interfaces;

public interface ISecurityController {

	boolean checkPermission(IUser user, Object permission);
}
