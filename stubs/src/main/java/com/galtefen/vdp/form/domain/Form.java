// Stand-in for the platform class com.galtefen.vdp.form.domain.Form: a form (a plain one is no mail form).
package com.galtefen.vdp.form.domain;

public class Form {

	public boolean isMailForm() {
		return false;
	}
}
