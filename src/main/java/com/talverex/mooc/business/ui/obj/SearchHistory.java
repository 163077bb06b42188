package com.talverex.mooc.business.ui.obj;

/** A keyword the user searched, kept on the phone. */
public class SearchHistory {
    private long id;
    private String keywords;

    public SearchHistory(long id, String keywords) {
        this.id = id;
        this.keywords = keywords;
    }

    public long getId() {
        return id;
    }

    public String getKeywords() {
        return keywords;
    }
}
