/*
 * Holds an array of keywords; the getter and setter pass the array reference itself.
 */
package com.talverex.mooc.business.ui.obj;

public class KeywordsHot {

    private String[] keywords;

    public String[] getKeywords() {
        return keywords;
    }

    public void setKeywords(String[] keywords) {
        this.keywords = keywords;
    }
}
