/*
 * Holds the four strings of one task achievement entry with plain getters and setters. numerical
 * is kept as a String, so any parsing to a number is left to the caller.
 */
package com.talverex.mooc.business.ui.obj;

public class MyTaskAchievement {

    private String icon;
    private String brief;

    private String measure;
    private String numerical;

    public String getNumerical() {
        return numerical;
    }

    public void setNumerical(String numerical) {
        this.numerical = numerical;
    }

    public String getMeasure() {
        return measure;

    }

    public void setMeasure(String measure) {
        this.measure = measure;
    }

    public String getBrief() {
        return brief;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }
}
