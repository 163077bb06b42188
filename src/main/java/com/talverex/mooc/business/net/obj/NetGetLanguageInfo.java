/*
 * Holds a status and two independent lists of ObtainLanguage, data and examLanguage. Each list has
 * its own accessors and is stored by reference.
 */
package com.talverex.mooc.business.net.obj;

import com.talverex.mooc.business.ui.obj.ObtainLanguage;

import java.util.List;

public class NetGetLanguageInfo {
	private NetResult result;
	private List<ObtainLanguage> data;
	/**
	 * This list shares its element type with data, but it is filled from its own key and never
	 * merged with data.
	 */
	private List<ObtainLanguage> examLanguage;

	public NetResult getResult() {
		return result;
	}

	public void setResult(NetResult result) {
		this.result = result;
	}

	public List<ObtainLanguage> getData() {
		return data;
	}

	public void setData(List<ObtainLanguage> data) {
		this.data = data;
	}

	public List<ObtainLanguage> getExamLanguage() {
		return examLanguage;
	}

	public void setExamLanguage(List<ObtainLanguage> examLanguage) {
		this.examLanguage = examLanguage;
	}
	
}
