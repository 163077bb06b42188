package com.talverex.mooc.business.ui.obj;

import java.util.List;

/**
 * One page of comments of one category (1 replies, 2 hottest, 3 latest), with the number of all
 * the comments that match.
 */
public class CommentList {

    private int category;
    private int count;
    private List<Comment> comments;

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<Comment> getComments() {
        return comments;
    }

    public void setComments(List<Comment> comments) {
        this.comments = comments;
    }
}
