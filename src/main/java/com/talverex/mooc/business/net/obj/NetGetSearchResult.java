package com.talverex.mooc.business.net.obj;

import com.talverex.mooc.business.ui.obj.SearchResult;

import java.util.List;

/**
 * Response holding the call result and the search result's tabs in data.
 */
public class NetGetSearchResult {
    private NetResult result;
    private List<SearchResult.SearchTab> data;

    public NetResult getResult() {
        return result;
    }

    public List<SearchResult.SearchTab> getData() {
        return data;
    }
}
