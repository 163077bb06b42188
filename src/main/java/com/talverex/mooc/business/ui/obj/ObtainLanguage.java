/*
 * Carries one language entry: a language string, its display name, an int level and a long pass
 * time. Each field is set and read only through its own setter and getter, with no validation.
 */
package com.talverex.mooc.business.ui.obj;

public class ObtainLanguage {

    private String language;
    private String languageName;
    private int languageLevel;
    /**
     * Stored as given and left at 0 until set; the class neither converts nor checks its unit or
     * range.
     */
    private long passTime;

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getLanguageName() {
        return languageName;
    }

    public void setLanguageName(String languageName) {
        this.languageName = languageName;
    }

    public int getLanguageLevel() {
        return languageLevel;
    }

    public void setLanguageLevel(int languageLevel) {
        this.languageLevel = languageLevel;
    }

    public long getPassTime() {
        return passTime;
    }

    public void setPassTime(long passTime) {
        this.passTime = passTime;
    }
}
