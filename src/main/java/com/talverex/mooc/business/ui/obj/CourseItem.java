/*
 * Builds list-row models for courses from network NetCourse data in two forms: a deferred
 * Observable over a List and a synchronous method over an array. Both set the same fields per
 * course, derive translation and check progress from NetTranslateInfo, and scale video duration by
 * 1000. Each marks a course as joined when the local Course repository finds a record with its id,
 * which costs one findByCourseId call per entry. Unlike CourseDetail, progress stays 0 rather than
 * -1 when the base count is missing.
 */
package com.talverex.mooc.business.ui.obj;

import android.content.Context;

import com.talverex.mooc.business.db.entity.Course;
import com.talverex.mooc.business.network.LocaleText;
import com.talverex.mooc.business.net.obj.NetCourse;
import com.talverex.mooc.business.net.obj.NetTranslateInfo;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func0;
import rx.Observable;

public class CourseItem {

    private String id;
    private String name;
    private String language;
    private String previewVideoUrl;
    private String subtitle;
    /**
     * Holds the server duration times 1000, as both converters set it.
     */
    private int videoDuration;
    private University university;
    private String desc;
    /**
     * Percent with one decimal. It stays 0 when translate info is absent or its base count is 0,
     * so a 0 here can mean either no progress or no data.
     */
    private float translateProgress;
    //质检进度
    private float checkProgress;
    //my translate count
    private int myTranslate;
    private String coverUrl;
    private int durationHour;
    private int durationWeek;
    //参与人数
    private int joinNumber;

    private String sendword;

    private String translateTip;

    //isjoined
    private boolean isJoined;

    private long exitTime;//课程退课时间
    private int videoCount;//课程视频个数
    private long joinTime;//课程加入时间
    private String exitTimeStr;//课程退课时间
    private String joinTimeStr;//课程加入时间

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public int getDurationHour() {
        return durationHour;
    }

    public void setDurationHour(int durationHour) {
        this.durationHour = durationHour;
    }

    public int getDurationWeek() {
        return durationWeek;
    }

    public void setDurationWeek(int durationWeek) {
        this.durationWeek = durationWeek;
    }

    public float getCheckProgress() {
        return checkProgress;
    }

    public void setCheckProgress(float checkProgress) {
        this.checkProgress = checkProgress;
    }

    public String getDesc() {
        return desc;
    }

    public int getJoinNumber() {
        return joinNumber;
    }

    public void setJoinNumber(int joinNumber) {
        this.joinNumber = joinNumber;
    }

    public float getTranslateProgress() {
        return translateProgress;
    }

    public void setTranslateProgress(float translateProgress) {
        this.translateProgress = translateProgress;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPreviewVideoUrl() {
        return previewVideoUrl;
    }

    public void setPreviewVideoUrl(String previewVideoUrl) {
        this.previewVideoUrl = previewVideoUrl;
    }

    public int getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(int videoDuration) {
        this.videoDuration = videoDuration;
    }

    public String getSendword() {
        return sendword;
    }

    public void setSendword(String sendword) {
        this.sendword = sendword;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public University getUniversity() {
        return university;
    }

    public void setUniversity(University university) {
        this.university = university;
    }

    public boolean isJoined() {
        return isJoined;
    }

    public void setIsJoined(boolean joined) {
        isJoined = joined;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }

    public int getMyTranslate() {
        return myTranslate;
    }

    public void setMyTranslate(int myTranslate) {
        this.myTranslate = myTranslate;
    }

    public long getJoinTime() {
        return joinTime;
    }

    public void setJoinTime(long joinTime) {
        this.joinTime = joinTime;
    }

    public long getExitTime() {
        return exitTime;
    }

    public void setExitTime(long exitTime) {
        this.exitTime = exitTime;
    }

    public String getJoinTimeStr() {
        return joinTimeStr;
    }

    public void setJoinTimeStr(String joinTimeStr) {
        this.joinTimeStr = joinTimeStr;
    }

    public String getExitTimeStr() {
        return exitTimeStr;
    }

    public void setExitTimeStr(String exitTimeStr) {
        this.exitTimeStr = exitTimeStr;
    }

    /**
     * Set from NetCourse.isComplete by both converters.
     */
    private boolean isComplete;
    public boolean isComplete() {
        return isComplete;
    }

    public void setComplete(boolean complete) {
        isComplete = complete;
    }
    public String getTranslateTip() {
        return translateTip;
    }

    public void setTranslateTip(String translateTip) {
        this.translateTip = translateTip;
    }

    /**
     * Captures netCourses and context, so the list is read and every conversion, the repository
     * lookups included, runs only when the Observable is subscribed, on whatever scheduler it
     * subscribes on. A null list or a null entry throws inside call and reaches onError.
     */
    public static Observable<List<CourseItem>> toUi(final List<NetCourse> netCourses, final Context context) {
       return Observable.fromCallable(new Func0<List<CourseItem>>() {
           @Override
           public List<CourseItem> call() {
               List<CourseItem> courseItems = new ArrayList<>();
               for (NetCourse netCourse : netCourses){
                   CourseItem courseItem = new CourseItem();
                   courseItem.setId(netCourse.getId());
                   courseItem.setName(LocaleText.select(netCourse.getName(), netCourse.getEnName()));
                   courseItem.setLanguage(netCourse.getLanguage());
                   courseItem.setSubtitle(netCourse.getSubtitle());
                   courseItem.setCoverUrl(netCourse.getMarketCoverUrl());
                   courseItem.setPreviewVideoUrl(netCourse.getPreviewVideoUrl());
                   //是否已完成
                   courseItem.setComplete(netCourse.isComplete());

                   //课程进度
                   NetTranslateInfo translateInfo = netCourse.getTranslateInfo();
                   if (translateInfo != null) {
                       if(translateInfo.getBaseSentencesNumber() != 0) {
                           // Int math gives truncated tenths of a percent before the float divide:
                           // 7 of 9 base gives 7000 / 9 = 777, then 77.7. The counts must stay at
                           // most 2,147,483 so that the multiply by 1000 fits in an int.
                           float translateProgress = translateInfo.getAllTranslateSentencesNumber() * 1000 / translateInfo.getBaseSentencesNumber() / 10.0f;
                           float checkProcess = translateInfo.getBaseSubtitleCorrect() * 1000 / translateInfo.getBaseSentencesNumber() / 10.0f;
                           courseItem.setTranslateProgress(translateProgress);
                           courseItem.setCheckProgress(checkProcess);
                       }
                       // The user's own count is copied whenever translate info exists, even when
                       // the base count is 0 and progress is skipped.
                       courseItem.setMyTranslate(translateInfo.getUserTranslateSentencesNumber());
                   }
                   courseItem.setDesc(netCourse.getDescHtml());
                   courseItem.setDurationHour(netCourse.getDurationHour());
                   courseItem.setDurationWeek(netCourse.getDurationWeek());
                   //加入人数
                   courseItem.setJoinNumber(netCourse.getJoinNumber());
                   // Int multiply: the server value must be at most 2,147,483 for the result to
                   // fit.
                   courseItem.setVideoDuration(netCourse.getVideoDuration() * 1000);
                   courseItem.setTranslateTip(netCourse.getTranslateTip());
                   courseItem.setSendword(netCourse.getSendword());
                   // Joined status comes only from this local lookup, and a non-null Course with
                   // the same id means joined.
                   Course c = Course.CourseRepository.getInstance(context)
                           .findByCourseId(netCourse.getId());

                   boolean isJoined = c != null;
                   courseItem.setIsJoined(isJoined);
                   courseItem.setUniversity(University.toUi(netCourse.getUniversity()));

                   courseItem.setVideoCount(netCourse.getVideoNumber());
                   // Join and exit times are copied unscaled, and their string forms come from the
                   // separate getJoinTime2 and getExitTime2 values rather than being formatted
                   // here.
                   courseItem.setJoinTime(netCourse.getJoinTime());
                   courseItem.setExitTime(netCourse.getExitTime());
                   courseItem.setJoinTimeStr(netCourse.getJoinTime2());
                   courseItem.setExitTimeStr(netCourse.getExitTime2());
                   courseItems.add(courseItem);
               }
               return courseItems;
           }
       });
    }

    /**
     * Runs on the calling thread, repository lookups included, and a null array throws
     * NullPointerException directly. It sets the same fields as the list version in a different
     * order, so a field added to one must be added to the other.
     */
    public static List<CourseItem> toUi(NetCourse[] netCourses, Context context) {
        List<CourseItem> courseItems = new ArrayList<>();
        // Items come out in the array's order, one per entry, and an empty array gives an empty
        // list.
        for (NetCourse netCourse : netCourses){
            CourseItem courseItem = new CourseItem();
            courseItem.setId(netCourse.getId());
            courseItem.setName(LocaleText.select(netCourse.getName(), netCourse.getEnName()));
            courseItem.setLanguage(netCourse.getLanguage());
            courseItem.setSubtitle(netCourse.getSubtitle());
            courseItem.setCoverUrl(netCourse.getMarketCoverUrl());
            courseItem.setJoinNumber(netCourse.getJoinNumber());
            courseItem.setPreviewVideoUrl(netCourse.getPreviewVideoUrl());
            courseItem.setTranslateTip(netCourse.getTranslateTip());

            //课程进度
            NetTranslateInfo translateInfo = netCourse.getTranslateInfo();
            if (translateInfo != null) {
                if(translateInfo.getBaseSentencesNumber() != 0) {
                    // Same truncated formula as the list version: 1 of 3 base gives 1000 / 3 =
                    // 333, then 33.3.
                    float translateProgress = translateInfo.getAllTranslateSentencesNumber() * 1000 / translateInfo.getBaseSentencesNumber() / 10.0f;
                    float checkProcess = translateInfo.getBaseSubtitleCorrect() * 1000 / translateInfo.getBaseSentencesNumber() / 10.0f;
                    courseItem.setTranslateProgress(translateProgress);
                    courseItem.setCheckProgress(checkProcess);
                }
                courseItem.setMyTranslate(translateInfo.getUserTranslateSentencesNumber());
            }
            courseItem.setDesc(netCourse.getDescHtml());
            courseItem.setDurationHour(netCourse.getDurationHour());
            courseItem.setDurationWeek(netCourse.getDurationWeek());
            courseItem.setVideoDuration(netCourse.getVideoDuration() * 1000);
            courseItem.setSendword(netCourse.getSendword());
            // One findByCourseId call per course, made synchronously here.
            boolean isJoined = Course.CourseRepository.getInstance(context).findByCourseId(netCourse.getId()) != null;
            courseItem.setIsJoined(isJoined);
            courseItem.setComplete(netCourse.isComplete());
            courseItem.setUniversity(University.toUi(netCourse.getUniversity()));
            //课程视频个数
            courseItem.setVideoCount(netCourse.getVideoNumber());
            courseItem.setJoinTime(netCourse.getJoinTime());
            courseItem.setExitTime(netCourse.getExitTime());
            courseItem.setJoinTimeStr(netCourse.getJoinTime2());
            courseItem.setExitTimeStr(netCourse.getExitTime2());
            courseItems.add(courseItem);
        }
        return courseItems;
    }
}
