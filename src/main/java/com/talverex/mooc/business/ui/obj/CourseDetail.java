/*
 * Holds the course fields a course screen shows and builds them from one of three sources: a
 * network NetCourse, a database Course entity, or a CourseRecord. The network path runs through
 * toUi2, which toUi defers inside an Observable so the mapping runs at subscription. That path
 * scales start time and video duration by 1000, maps university and authors itself, and derives
 * progress from NetTranslateInfo. The two database overloads copy stored values unscaled, take
 * authors and university ready-made from the caller, and compute progress from stored subtitle
 * counts. Each path fills a different subset of fields, and the rest keep Java defaults.
 */
package com.talverex.mooc.business.ui.obj;

import com.talverex.mooc.business.db.entity.CourseRecord;
import com.talverex.mooc.business.network.LocaleText;
import com.talverex.mooc.business.net.obj.NetAuthor;
import com.talverex.mooc.business.net.obj.NetCourse;
import com.talverex.mooc.business.net.obj.NetTranslateInfo;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func0;
import rx.Observable;

public class CourseDetail {

    public static final int SUBTITLE_STATE_MAKING = 1;
    public static final int SUBTITLE_STATE_UN_MAKING = 2;

    /**
     * Start time: toUi2 stores the server value multiplied by 1000, while the database overloads
     * copy the stored value as is.
     */
    private long startTime;
    private String courseId;
    /**
     * Numeric id, set only by the two database overloads; toUi2 leaves it 0 and fills only the
     * string courseId.
     */
    private int id;
    private String language;
    private String name;
    private String previewVideoUrl;
    private String subtitle;
    /**
     * Video duration: toUi2 multiplies the server value by 1000 in int arithmetic, and the
     * database overloads copy it unscaled.
     */
    private int videoDuration;
    private University university;
    /**
     * Stays null when the network course has no author list; the database overloads store whatever
     * list the caller passes, null included.
     */
    private List<Author> author;
    private String classification;
    private String platform;
    private String descHtml;
    private String detailHtml;
    private String previewVideoCoverUrl;
    private String coverUrl;
    private int durationHour;
    private int durationWeek;
    /**
     * True when the stored entity's new-unread count is above zero; only the database overloads
     * set it, so network-built objects read false.
     */
    private boolean newUnread;

    /**
     * Percent with one decimal, or -1 when no translate info or base subtitle count is available;
     * check progress below follows the same rule.
     */
    private float translateProgress;
    private float checkProgress;
    /**
     * Join count, reply number, apply count and flag, subtitle level, subtitle state, tag,
     * completion and the preview URLs are filled only by toUi2; the database overloads leave them
     * at defaults.
     */
    private int joinNum;
    private int videoNum;
    private String subtitleLevel;
    private String translateTip;
    private int type;
    //参与翻译人数
    private int applyTranslateNumber;

    //是否申请为翻译
    private int isApply;

    private boolean isComplete;

    private int replyNum;
    /**
     * These four counts are copied only when the source's base count is non-zero; otherwise all
     * four stay 0.
     */
    private int baseSubtitleNum;
    private int correctedSubtitleNum;
    private int translatedSubtitleNum;
    private int myTranslatedSubtitleNum;
    private String subtitleState;

    private String tag;

    //latest play time
    private Long latestPlayedTime;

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

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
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

    public float getTranslateProgress() {
        return translateProgress;
    }

    public void setTranslateProgress(float translateProgress) {
        this.translateProgress = translateProgress;
    }

    public float getCheckProgress() {
        return checkProgress;
    }

    public void setCheckProgress(float checkProgress) {
        this.checkProgress = checkProgress;
    }

    public int getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(int videoDuration) {
        this.videoDuration = videoDuration;
    }

    public void setPreviewVideoUrl(String previewVideoUrl) {
        this.previewVideoUrl = previewVideoUrl;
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

    public List<Author> getAuthor() {
        return author;
    }

    public void setAuthor(List<Author> author) {
        this.author = author;
    }

    public String getClassification() {
        return classification;
    }

    public void setClassification(String classification) {
        this.classification = classification;
    }

    public String getDescHtml() {
        return descHtml;
    }

    public void setDescHtml(String descHtml) {
        this.descHtml = descHtml;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getPreviewVideoCoverUrl() {
        return previewVideoCoverUrl;
    }

    public void setPreviewVideoCoverUrl(String previewVideoCoverUrl) {
        this.previewVideoCoverUrl = previewVideoCoverUrl;
    }

    /**
     * Returns the boxed field, which stays null until setLatestPlayedTime is called; none of the
     * converters here set it, so unboxing the result into a long before then throws
     * NullPointerException.
     */
    public Long getLatestPlayedTime() {
        return latestPlayedTime;
    }

    /**
     * Takes a primitive, so once the field is set this setter can't put it back to null.
     */
    public void setLatestPlayedTime(long latestPlayedTime) {
        this.latestPlayedTime = latestPlayedTime;
    }

    public String getDetailHtml() {
        return detailHtml;
    }

    public void setDetailHtml(String detailHtml) {
        this.detailHtml = detailHtml;
    }

    public boolean isNewUnread() {
        return newUnread;
    }

    public void setNewUnread(boolean newUnread) {
        this.newUnread = newUnread;
    }

    public int getJoinNum() {
        return joinNum;
    }

    public void setJoinNum(int joinNum) {
        this.joinNum = joinNum;
    }

    public int getVideoNum() {
        return videoNum;
    }

    public void setVideoNum(int videoNum) {
        this.videoNum = videoNum;
    }

    public String getTranslateTip() {
        return translateTip;
    }

    public void setTranslateTip(String translateTip) {
        this.translateTip = translateTip;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getApplyTranslateNumber() {
        return applyTranslateNumber;
    }

    public void setApplyTranslateNumber(int applyTranslateNumber) {
        this.applyTranslateNumber = applyTranslateNumber;
    }

    public int getIsApply() {
        return isApply;
    }

    public void setIsApply(int isApply) {
        this.isApply = isApply;
    }

    /**
     * Wraps toUi2 in an anonymous Func0 whose call() does the conversion. netCourse is final so the
     * anonymous class can capture it.
     */
    public static Observable<CourseDetail> toUi(final NetCourse netCourse) {
        // fromCallable runs toUi2 only at subscription and passes any exception it throws, such as
        // a NullPointerException from a null netCourse, to the subscriber's onError instead of
        // throwing here.
        return Observable.fromCallable(new Func0<CourseDetail>() {
            @Override
            public CourseDetail call() {
                return toUi2(netCourse);
            }
        });
    }

    public String getSubtitleLevel() {
        return subtitleLevel;
    }

    public void setSubtitleLevel(String subtitleLevel) {
        this.subtitleLevel = subtitleLevel;
    }

    public boolean isComplete() {
        return isComplete;
    }

    public void setComplete(boolean complete) {
        isComplete = complete;
    }

    public int getBaseSubtitleNum() {
        return baseSubtitleNum;
    }

    public void setBaseSubtitleNum(int baseSubtitleNum) {
        this.baseSubtitleNum = baseSubtitleNum;
    }

    public int getCorrectedSubtitleNum() {
        return correctedSubtitleNum;
    }

    public void setCorrectedSubtitleNum(int correctedSubtitleNum) {
        this.correctedSubtitleNum = correctedSubtitleNum;
    }

    public int getReplyNum() {
        return replyNum;
    }

    public void setReplyNum(int replyNum) {
        this.replyNum = replyNum;
    }

    public int getTranslatedSubtitleNum() {
        return translatedSubtitleNum;
    }

    public void setTranslatedSubtitleNum(int translatedSubtitleNum) {
        this.translatedSubtitleNum = translatedSubtitleNum;
    }

    public int getMyTranslatedSubtitleNum() {
        return myTranslatedSubtitleNum;
    }

    public void setMyTranslatedSubtitleNum(int myTranslatedSubtitleNum) {
        this.myTranslatedSubtitleNum = myTranslatedSubtitleNum;
    }

    public String getSubtitleState() {
        return subtitleState;
    }

    public void setSubtitleState(String subtitleState) {
        this.subtitleState = subtitleState;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Maps a network course synchronously on the calling thread; netCourse must be non-null. The
     * university goes through University.toUi, and the translate info and author list are checked
     * for null before use.
     */
    public static CourseDetail toUi2(NetCourse netCourse) {
        CourseDetail course = new CourseDetail();
        course.setCourseId(netCourse.getId());
        course.setType(netCourse.getType());
        course.setApplyTranslateNumber(netCourse.getApplyTranslateNumber());
        course.setIsApply(netCourse.getIsApply());

        // Name and detail HTML go through LocaleText.select with the localized and English values,
        // while the description HTML is copied without selection.
        course.setName(LocaleText.select(netCourse.getName(), netCourse.getEnName()));
        course.setLanguage(netCourse.getLanguage());
        course.setSubtitle(netCourse.getSubtitle());
        course.setClassification(netCourse.getClassification());
        course.setPlatform(netCourse.getPlatform());
        // The 1000L makes the product a long even if the getter returns an int, so a large value
        // doesn't wrap.
        course.setStartTime(netCourse.getStartTime() * 1000L);
        course.setDescHtml(netCourse.getDescHtml());
        course.setDetailHtml(LocaleText.select(netCourse.getDetailHtml(), netCourse.getEnDetailHtml()));
        // The cover is taken from the market cover URL.
        course.setCoverUrl(netCourse.getMarketCoverUrl());
        course.setPreviewVideoUrl(netCourse.getPreviewVideoUrl());
        course.setPreviewVideoCoverUrl(netCourse.getPreviewVideoCoverUrl());
        course.setDurationHour(netCourse.getDurationHour());
        course.setDurationWeek(netCourse.getDurationWeek());
        course.setUniversity(University.toUi(netCourse.getUniversity()));
        // Int multiply: the server duration must be at most 2,147,483 for the product to fit in an
        // int.
        course.setVideoDuration(netCourse.getVideoDuration() * 1000);
        course.setReplyNum(netCourse.getReplyNumber());
        course.setVideoNum(netCourse.getVideoNumber());
        course.setTranslateTip(netCourse.getTranslateTip());
        course.setJoinNum(netCourse.getJoinNumber());
        course.setSubtitleLevel(netCourse.getSubtitleLevel());
        course.setComplete(netCourse.isComplete());
        course.setSubtitleState(netCourse.getSubtitleState());
        course.setTag(netCourse.getTag());

        NetTranslateInfo translateInfo = netCourse.getTranslateInfo();
        // Needs both a present translate info and a non-zero base count; the zero check guards the
        // divisions below.
        if (translateInfo != null && translateInfo.getBaseSentencesNumber() != 0) {
            course.setBaseSubtitleNum(translateInfo.getBaseSentencesNumber());
            course.setCorrectedSubtitleNum(translateInfo.getBaseSubtitleCorrect());
            course.setTranslatedSubtitleNum(translateInfo.getAllTranslateSentencesNumber());
            course.setMyTranslatedSubtitleNum(translateInfo.getUserTranslateSentencesNumber());

            // Integer math first gives truncated tenths of a percent, then the divide by 10.0f
            // yields one decimal: 37 translated of 120 base gives 37000 / 120 = 308, then 30.8.
            // The multiply by 1000 is int, so the counts must stay at most 2,147,483.
            float translateProcess = translateInfo.getAllTranslateSentencesNumber() * 1000 / translateInfo.getBaseSentencesNumber() / 10.0f;
            float chackProcess = translateInfo.getBaseSubtitleCorrect() * 1000 / translateInfo.getBaseSentencesNumber() / 10.0f;
            course.setTranslateProgress(translateProcess);
            course.setCheckProgress(chackProcess);
        } else {
            // -1 marks progress as unknown, which differs from a real 0% where counts exist but
            // nothing is translated yet; the subtitle counts stay 0.
            course.setTranslateProgress(-1.f);
            course.setCheckProgress(-1.f);
        }

        // A null author list leaves the field null, and an empty list gives an empty ArrayList;
        // order follows the network list.
        List<NetAuthor> authors = netCourse.getAuthors();
        if (authors != null) {
            List<Author> author = new ArrayList<>();
            for (NetAuthor netAuthor : authors) {

                author.add(Author.toUi(netAuthor));
            }
            course.setAuthor(author);

        }
        return course;
    }

    /**
     * Builds from a database Course entity, storing the caller's authors and university as given.
     * Progress uses the same tenths-of-percent formula as toUi2, with -1 when the base count is 0.
     */
    public static CourseDetail toUi(com.talverex.mooc.business.db.entity.Course course, List<Author> author, University university) {
        CourseDetail courseDetail = new CourseDetail();
        courseDetail.setId(course.getId());
        courseDetail.setType(course.getType());
        courseDetail.setCourseId(course.getCourseId());
        courseDetail.setName(LocaleText.select(course.getName(), course.getEnName()));
        courseDetail.setLanguage(course.getLanguage());
        courseDetail.setSubtitle(course.getSubtitle());
        courseDetail.setClassification(course.getClassification());
        courseDetail.setPlatform(course.getPlatform());
        // Start time and video duration are copied unscaled, unlike toUi2.
        courseDetail.setStartTime(course.getStartTime());
        courseDetail.setVideoDuration(course.getVideoDuration());
        courseDetail.setVideoNum(course.getVideoNumber());
        courseDetail.setTranslateTip(course.getTranslateTip());
        courseDetail.setDescHtml(course.getDescHtml());
        if (course.getBaseSubtitleNum() != 0) {
            courseDetail.setBaseSubtitleNum(course.getBaseSubtitleNum());
            courseDetail.setCorrectedSubtitleNum(course.getCorrectedSubtitleNum());
            courseDetail.setTranslatedSubtitleNum(course.getTranslatedSubtitleNum());
            courseDetail.setMyTranslatedSubtitleNum(course.getMyTranslatedSubtitleNum());
            courseDetail.setTranslateProgress(course.getTranslatedSubtitleNum() * 1000 / (course.getBaseSubtitleNum()) / 10.0f);
            courseDetail.setCheckProgress(course.getCorrectedSubtitleNum() * 1000 / (course.getBaseSubtitleNum()) / 10.0f);
        } else {
            courseDetail.setTranslateProgress(-1.f);
            courseDetail.setCheckProgress(-1.f);
        }
        courseDetail.setCoverUrl(course.getCoverUrl());
        courseDetail.setDetailHtml(LocaleText.select(course.getDetailHtml(), course.getEnDetailHtml()));
        courseDetail.setDurationHour(course.getDurationHour());
        courseDetail.setDurationWeek(course.getDurationWeek());
        courseDetail.setUniversity(university);
        courseDetail.setAuthor(author);
        courseDetail.setNewUnread(course.getNewUnreadCount() > 0);
        return courseDetail;
    }

    /**
     * Mirrors the Course overload field for field but reads a CourseRecord, so the two give
     * matching results only while they are changed together.
     */
    public static CourseDetail toUi(CourseRecord courseRecord, List<Author> author, University university) {
        CourseDetail courseDetail = new CourseDetail();
        courseDetail.setId(courseRecord.getId());
        courseDetail.setType(courseRecord.getType());
        courseDetail.setCourseId(courseRecord.getCourseId());
        courseDetail.setName(LocaleText.select(courseRecord.getName(), courseRecord.getEnName()));
        courseDetail.setLanguage(courseRecord.getLanguage());
        courseDetail.setSubtitle(courseRecord.getSubtitle());
        courseDetail.setClassification(courseRecord.getClassification());
        courseDetail.setPlatform(courseRecord.getPlatform());
        courseDetail.setStartTime(courseRecord.getStartTime());
        courseDetail.setVideoDuration(courseRecord.getVideoDuration());
        courseDetail.setVideoNum(courseRecord.getVideoNumber());
        courseDetail.setTranslateTip(courseRecord.getTranslateTip());
        courseDetail.setDescHtml(courseRecord.getDescHtml());
        if (courseRecord.getBaseSubtitleNum() != 0) {
            courseDetail.setBaseSubtitleNum(courseRecord.getBaseSubtitleNum());
            courseDetail.setCorrectedSubtitleNum(courseRecord.getCorrectedSubtitleNum());
            courseDetail.setTranslatedSubtitleNum(courseRecord.getTranslatedSubtitleNum());
            courseDetail.setMyTranslatedSubtitleNum(courseRecord.getMyTranslatedSubtitleNum());
            // Example: 50 translated of 200 base gives 50000 / 200 = 250, then 25.0; 1 of 3 would
            // give 333, then 33.3, truncated rather than rounded.
            courseDetail.setTranslateProgress(courseRecord.getTranslatedSubtitleNum() * 1000 / (courseRecord.getBaseSubtitleNum()) / 10.0f);
            courseDetail.setCheckProgress(courseRecord.getCorrectedSubtitleNum() * 1000 / (courseRecord.getBaseSubtitleNum()) / 10.0f);
        } else {
            courseDetail.setTranslateProgress(-1.f);
            courseDetail.setCheckProgress(-1.f);
        }
        courseDetail.setCoverUrl(courseRecord.getCoverUrl());
        courseDetail.setDetailHtml(LocaleText.select(courseRecord.getDetailHtml(), courseRecord.getEnDetailHtml()));

        courseDetail.setDurationHour(courseRecord.getDurationHour());
        courseDetail.setDurationWeek(courseRecord.getDurationWeek());
        courseDetail.setUniversity(university);
        courseDetail.setAuthor(author);
        // Any positive unread count sets the flag, and zero or a negative count clears it.
        courseDetail.setNewUnread(courseRecord.getNewUnreadCount() > 0);

        return courseDetail;
    }
}
