/*
 * Holds one named column of TaskColumnData entries with plain getters and setters; setData keeps
 * the given list itself rather than a copy.
 */
package com.talverex.mooc.business.ui.obj;

import java.util.List;

public class TaskColumn {

    private String columnName;

    private List<TaskColumnData> data;

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public List<TaskColumnData> getData() {
        return data;
    }

    public void setData(List<TaskColumnData> data) {
        this.data = data;
    }
}
