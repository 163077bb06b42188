/*
 * Holds one piece of subtitle text: an int type, the text, a countdown text, an action string and
 * a language.
 */
package com.talverex.mooc.business.net.obj;

public class SubtitleEntryText {

    /**
     * An int code with no meaning given here; it is stored and returned unchanged.
     */
    private int type;
    private String text;
    private String countDownText;
    /**
     * A plain string; this class never runs or parses it.
     */
    private String action;
    private String language;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getCountDownText() {
        return countDownText;
    }

    public void setCountDownText(String countDownText) {
        this.countDownText = countDownText;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
