/*
 * Holds a title, a help page string and an array of SubtitleEntryText entries.
 */
package com.talverex.mooc.business.net.obj;

public class SubtitleStateText {

    private String title;
    private String helpPage;
    private SubtitleEntryText[] content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHelpPage() {
        return helpPage;
    }

    public void setHelpPage(String helpPage) {
        this.helpPage = helpPage;
    }

    public SubtitleEntryText[] getContent() {
        return content;
    }

    /**
     * Stores the caller's array reference, so later changes to that array show through getContent.
     */
    public void setContent(SubtitleEntryText[] content) {
        this.content = content;
    }
}
