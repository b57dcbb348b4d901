// Stand-in for the platform interface com.galtefen.vdoc.sdk.interfaces.ui.designer.IDesignForm: the form being
// designed.
package com.galtefen.vdoc.sdk.interfaces.ui.designer;

import com.galtefen.vdp.form.domain.Form;

public interface IDesignForm {

	Form getForm();
}
