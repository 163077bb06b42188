package com.talverex.mooc.util;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.talverex.mooc.activity.player.SubtitleOverviewPlayerActivity;
import com.talverex.mooc.business.module.VideoModule;
import com.talverex.mooc.business.ui.obj.CourseDetail;
import com.talverex.mooc.business.ui.obj.Units;
import com.talverex.mooc.business.ui.obj.Video;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * The intents that open a player screen for a video, with the extras BasePlayerActivity reads.
 */
public class IntentHelper {

    /**
     * Opens the player screen clazz for the video of the course courseId.
     */
    public static Intent createPlayerIntent(Context context, Class<?> clazz, String courseId, Video video) {
        Intent intent = createPlayerIntent(context, clazz, courseId, video.getId(), video.getName(),
                video.getUrl(), video.getCoverUrl(), video.getSize());
        intent.putExtra("courseType", video.getType());
        return intent;
    }

    /**
     * Opens a task's player screen: the video plus the task's language, id and record type.
     */
    public static Intent createPlayerIntent(Context context, Class<?> clazz, String courseId, Video video,
                                            String language, String taskId, int recordType) {
        Intent intent = createPlayerIntent(context, clazz, courseId, video);
        intent.putExtra("language", language);
        intent.putExtra("taskId", taskId);
        intent.putExtra("recordType", recordType);
        return intent;
    }

    /**
     * Opens the player screen clazz for a video known by its parts.
     */
    public static Intent createPlayerIntent(Context context, Class<?> clazz, String courseId, String videoId,
                                            String videoName, String uri, String videoCover, long videoSize) {
        Intent intent = new Intent(context, clazz);
        intent.putExtra("courseId", courseId);
        intent.putExtra("videoId", videoId);
        intent.putExtra("videoName", videoName);
        intent.putExtra("uri", uri);
        intent.putExtra("videoCover", videoCover);
        intent.putExtra("videoSize", videoSize);
        return intent;
    }

    /**
     * Loads the course courseId (a short video is a course of one video) and gives the intent
     * that opens the overview player on its first video, or null when the course has no video.
     * view is the clicked item (may be null).
     */
    public static Observable<Intent> createPlayerIntent(final Context context, View view, final String courseId) {
        return VideoModule.getInstance().getCourseDetail(courseId).flatMap(new Func1<CourseDetail, Observable<List<Units>>>() {
            @Override
            public Observable<List<Units>> call(CourseDetail courseDetail) {
                return VideoModule.getInstance().getUnits(courseId, courseDetail.getType());
            }
        }).map(new Func1<List<Units>, Intent>() {
            @Override
            public Intent call(List<Units> units) {
                for (Units unit : units) {
                    if (unit.getVideoList() != null && !unit.getVideoList().isEmpty()) {
                        return createPlayerIntent(context, SubtitleOverviewPlayerActivity.class, courseId, unit.getVideoList().get(0));
                    }
                }
                return null;
            }
        });
    }
}
