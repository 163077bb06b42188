/*
 * Carries two independent lists of ObtainLanguage values, a general one and one for exams. Both
 * are set and returned as the same references, without copying or null checks.
 */
package com.talverex.mooc.business.ui.obj;

import java.util.List;

public class TranslatorLanguageInfo {

    private List<ObtainLanguage> data;
    private List<ObtainLanguage> examLanguage;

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
