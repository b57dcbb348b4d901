// Stand-in for the platform interface com.galtefen.vdoc.sdk.interfaces.IWorkflowContainer: a process.
package com.galtefen.vdoc.sdk.interfaces;

public interface IWorkflowContainer {

	Long getId();
}
