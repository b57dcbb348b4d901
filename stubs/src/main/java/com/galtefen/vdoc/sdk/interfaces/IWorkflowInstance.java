// Stand-in for the platform interface com.galtefen.vdoc.sdk.interfaces.IWorkflowInstance: a process document.
package com.galtefen.vdoc.sdk.interfaces;

public interface IWorkflowInstance {

	Long getId();
}
