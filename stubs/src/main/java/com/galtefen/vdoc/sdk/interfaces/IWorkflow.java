// Stand-in for the platform interface com.galtefen.vdoc.sdk.interfaces.IWorkflow: a process version.
package com.galtefen.vdoc.sdk.interfaces;

public interface IWorkflow {

	Long getId();
}
