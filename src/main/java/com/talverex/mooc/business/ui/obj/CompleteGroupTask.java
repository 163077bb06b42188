/*
 * Plain mutable holder for three task counts, covering this week, last week and this month, plus a
 * description string.
 */
package com.talverex.mooc.business.ui.obj;

public class CompleteGroupTask {

    /**
     * No field is derived from another: each count is only what its setter was given, and unset
     * counts read as 0.
     */
    private int totalTaskThisWeek;
    private int totalTaskLastWeek;
    private int totalTaskThisMonth;
    private String desc;

    public int getTotalTaskThisWeek() {
        return totalTaskThisWeek;
    }

    public void setTotalTaskThisWeek(int totalTaskThisWeek) {
        this.totalTaskThisWeek = totalTaskThisWeek;
    }

    public int getTotalTaskLastWeek() {
        return totalTaskLastWeek;
    }

    public void setTotalTaskLastWeek(int totalTaskLastWeek) {
        this.totalTaskLastWeek = totalTaskLastWeek;
    }

    public int getTotalTaskThisMonth() {
        return totalTaskThisMonth;
    }

    public void setTotalTaskThisMonth(int totalTaskThisMonth) {
        this.totalTaskThisMonth = totalTaskThisMonth;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
