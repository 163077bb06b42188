package com.talverex.mooc.business.ui.obj;

import java.util.HashMap;
import java.util.List;

/**
 * A fresh batch of a recommended section's entries (each a map of the entry's fields), with the
 * serial to ask for the next batch.
 */
public class HashMapList {
    private String sn;
    private List<HashMap<String, Object>> data;

    public String getSn() {
        return sn;
    }

    public List<HashMap<String, Object>> getData() {
        return data;
    }
}
