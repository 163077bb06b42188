/*
 * Wraps a translation list response: a NetResult, a total, a list of NetMassiveTranslate entries
 * and a NetCourse, all held as set with no checks.
 */
package com.talverex.mooc.discussbusiness.core.net_obj;

import java.util.List;

public class NetGetMassiveTranslate {

    /**
     * data : [{}]
     * result : {}
     * total : 0
     */

    private NetCourse course;
    private NetResult result;
    /**
     * total is an int kept apart from data, so it can differ from data.size().
     */
    private int total;
    private List<NetMassiveTranslate> data;

    public List<NetMassiveTranslate> getData() {
        return data;
    }

    public void setData(List<NetMassiveTranslate> data) {
        this.data = data;
    }

    public NetResult getResult() {
        return result;
    }

    public void setResult(NetResult result) {
        this.result = result;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public NetCourse getCourse() {
        return course;
    }

    public void setCourse(NetCourse course) {
        this.course = course;
    }

    @Override
    public String toString() {
        return "NetGetMassiveTranslate{" +
                "course=" + course +
                ", result=" + result +
                ", data=" + data +
                ", total=" + total +
                '}';
    }
}
