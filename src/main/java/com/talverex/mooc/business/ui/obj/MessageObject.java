/*
 * Holds a message type and its text in one String field, messageContentList.
 */
package com.talverex.mooc.business.ui.obj;

public class MessageObject {
    private int type;
    private String messageContentList;
    public String getMessageContentList() {
        return messageContentList;
    }

    public void setMessageContentList(String messageContentList) {
        this.messageContentList = messageContentList;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }


    /**
     * getContent and setContent read and write the same field as getMessageContentList and
     * setMessageContentList, so either pair changes what the other returns.
     */
    public String getContent() {
        return messageContentList;
    }

    public void setContent(String messageContentList) {
        this.messageContentList = messageContentList;
    }

    /**
     * Prints the text under the label content, the name used by the alias accessors.
     */
    @Override
    public String toString() {
        return "MessageObject{" +
                "type=" + type +
                ", content='" + messageContentList + '\'' +
                '}';
    }
}
