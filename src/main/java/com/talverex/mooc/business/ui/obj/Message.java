/*
 * Pairs an int type code with its payload, a MessageBaseObject. type is not checked against the
 * TYPE_ constants, so any code is stored as given.
 */
package com.talverex.mooc.business.ui.obj;

public class Message {

    public static final int TYPE_FEEDBACK = 5;
    public static final int TYPE_TASK = 11;
    public static final int TYPE_COMMENT = 12;
    public static final int TYPE_LIKE = 13;
    public static final int TYPE_CARD = 15;

    private int type;
    private MessageBaseObject obj;


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public MessageBaseObject getObj() {
        return obj;
    }

    public void setObj(MessageBaseObject obj) {
        this.obj = obj;
    }
}
