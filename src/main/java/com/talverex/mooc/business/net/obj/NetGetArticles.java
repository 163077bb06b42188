/*
 * Pairs a NetResult with a list of Article in data. With no setters, only reflection such as Gson
 * fills them.
 */
package com.talverex.mooc.business.net.obj;

import com.talverex.mooc.business.ui.obj.Article;

import java.util.List;

public class NetGetArticles {
    private NetResult result;
    private List<Article> data;

    public NetResult getResult() {
        return result;
    }

    public List<Article> getData() {
        return data;
    }
}
