/*
 * Describes one button with an int type, its text, an action string and a boolean click state. The
 * action is kept as text and never parsed here, and the click state is false until set.
 */
package com.talverex.mooc.business.ui.obj;

public class VideoButton {

    private int type;
    private String text;
    private String action;
    private boolean clickState;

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

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public boolean isClickState() {
        return clickState;
    }

    public void setClickState(boolean clickState) {
        this.clickState = clickState;
    }
}
