/*
 * Mutable holder for two long date values and one boolean flag, set and read through plain
 * accessors; unset fields read as 0 and false.
 */
package com.talverex.mooc.business.ui.obj;

public class ActivityState {

    private long newestPublishDate;
    private long practiceCampDate;
    private boolean activityState;


    public long getNewestPublishDate() {
        return newestPublishDate;
    }

    public void setNewestPublishDate(long newestPublishDate) {
        this.newestPublishDate = newestPublishDate;
    }

    public long getPracticeCampDate() {
        return practiceCampDate;
    }

    public void setPracticeCampDate(long practiceCampDate) {
        this.practiceCampDate = practiceCampDate;
    }

    /**
     * The boolean getter uses the is-prefix, so bean-style mappers see the property as
     * activityState.
     */
    public boolean isActivityState() {
        return activityState;
    }

    public void setActivityState(boolean activityState) {
        this.activityState = activityState;
    }
}
