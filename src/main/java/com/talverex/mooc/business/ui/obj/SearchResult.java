package com.talverex.mooc.business.ui.obj;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * The answer to a search: tabs, each of sections of one type ("courseSearch", "shortVideoSearch",
 * "channelSearch", "userSearch"), each section's entries as the server's JSON objects.
 */
public class SearchResult implements Serializable {
    private List<SearchTab> data;

    public SearchResult(List<SearchTab> data) {
        this.data = data;
    }

    public List<SearchTab> getData() {
        return data;
    }

    public static class SearchTab implements Serializable {
        private String tabName;
        private List<SearchSection> data;

        public String getTabName() {
            return tabName;
        }

        public List<SearchSection> getData() {
            return data;
        }
    }

    public static class SearchSection implements Serializable {
        private String type;
        private List<Map<String, Object>> data;

        public String getType() {
            return type;
        }

        public List<Map<String, Object>> getData() {
            return data;
        }
    }
}
