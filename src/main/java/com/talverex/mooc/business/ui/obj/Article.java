package com.talverex.mooc.business.ui.obj;

/**
 * An article by a translator: its title, author, summary, cover and the web page that shows it.
 */
public class Article {
    private String id;
    private String title;
    private String author;
    private String summary;
    private String coverUrl;
    private String url;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public String getSummary() {
        return summary;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getUrl() {
        return url;
    }
}
