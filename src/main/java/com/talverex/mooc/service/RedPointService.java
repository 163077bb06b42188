/*
 * Recomputes the "has new" flags kept in PreferenceUtil on the intent worker thread. It blocks on
 * two version calls and on fetches of the newest videos, help topics and activity state, compares
 * each result with a stored timestamp, and writes whether something new exists. Each step has its
 * own try, so a failure only prints, leaves that step's flags unchanged and lets the other steps
 * run. The sub-group count check subscribes asynchronously, and a RedPointUpdateEvent is posted
 * once the blocking steps end.
 */
package com.talverex.mooc.service;

import android.app.IntentService;
import android.content.Intent;

import com.google.gson.Gson;
import com.goyourfly.log.Logger;
import com.talverex.mooc.business.module.AccountModule;
import com.talverex.mooc.business.module.ActivityModule;
import com.talverex.mooc.business.module.CommentModule;
import com.talverex.mooc.business.module.SubtitleModule;
import com.talverex.mooc.business.module.VideoModule;
import com.talverex.mooc.business.ui.obj.ActivityState;
import com.talverex.mooc.business.ui.obj.Comment;
import com.talverex.mooc.business.ui.obj.CommentList;
import com.talverex.mooc.business.ui.obj.HighQualityVideo;
import com.talverex.mooc.business.ui.obj.ShortVideo;
import com.talverex.mooc.business.ui.obj.SubGroup;
import com.talverex.mooc.obj.RedPointUpdateEvent;
import com.talverex.mooc.util.PreferenceUtil;

import de.greenrobot.event.EventBus;

import io.paperdb.Paper;

import java.util.List;

import kotlin.jvm.functions.Function2;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.observables.BlockingObservable;
import rx.schedulers.Schedulers;

public class RedPointService extends IntentService {
    public RedPointService() {
        super("RedPointService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // get() blocks this worker thread until the check completes; failures are only printed.
        try {
            (AccountModule.versionInfo.checkVersion(null)).get();
        } catch (Exception error) {
            error.printStackTrace();
        }
        try {
            AccountModule.versionInfo.fetchVersion((Function2) null).get();
        } catch (Exception error) {
            error.printStackTrace();
        }
        try {
            // 检查是否有新发布的视频
            List<HighQualityVideo> videosList = BlockingObservable.from(VideoModule.getInstance().getHighQualityVideos()).first();
            // A null list leaves the new-video flag as it was, and groups with no data are
            // skipped.
            if (videosList != null) {
                for (HighQualityVideo item : videosList) {
                    if (item.getData() != null && !item.getData().isEmpty()) {
                        // Only the first video of each group is compared. The first newer one
                        // raises the stored time, sets the flag and stops the loop: with local
                        // time 100 and groups whose first times are 90 and 120, the code stores
                        // 120.
                        ShortVideo video = item.getData().get(0);
                        Logger.info("GetNewestVideoList,NetTime:" + video.getCompleteTime() + ",LocalTime:" + PreferenceUtil.getLocalVideoTime(this));
                        if (video.getCompleteTime() > PreferenceUtil.getLocalVideoTime(this)) {
                            PreferenceUtil.setLocalVideoTime(this, video.getCompleteTime());
                            PreferenceUtil.setHasNewVideo(this, true);
                            break;
                        }
                    }
                }
            }

        } catch(Exception error) {
            error.printStackTrace();
        }
        try {
            // The stored topic time is read but never advanced here, so the flag is recomputed
            // from scratch on every run.
            CommentList commentList = BlockingObservable.from(CommentModule.getInstance().getCommentList(null, null,3,2, "求助",0,1)).first();
            // A null list leaves the topic flag unchanged, while an empty list clears it.
            if (commentList != null) {
                List<Comment> commentArrayList = commentList.getComments();
                if (commentArrayList != null && !commentArrayList.isEmpty()) {
                    Logger.info("GetRequestTopic,NetTime:" + commentArrayList.get(0).getUpdateTime() + ",LocalTime:" + PreferenceUtil.getLocalTopicTime(this) + ",Data:" + new Gson().toJson(commentList.getComments()));
                    if (commentArrayList.get(0).getUpdateTime() > PreferenceUtil.getLocalTopicTime(this)) {
                        PreferenceUtil.setHasTopic(this, true);
                    } else {
                        PreferenceUtil.setHasTopic(this, false);
                    }
                } else {
                    PreferenceUtil.setHasTopic(this, false);
                }
            }
        } catch(Exception error) {
            error.printStackTrace();
        }
        try {
            // A null state throws inside the try and leaves both activity flags as they were.
            ActivityState activityState = BlockingObservable.from(ActivityModule.getInstance().getActivityState()).first();
            // An equal date clears the flag, so once the newer date has been stored, the next run
            // turns the flag off again.
            if (activityState.getNewestPublishDate() > PreferenceUtil.getLocalActivityPublishDate(this)) {
                PreferenceUtil.setNewestPublishDate(this, activityState.getNewestPublishDate());
                PreferenceUtil.setHasActivity(this, true);
            } else {
                PreferenceUtil.setHasActivity(this, false);
            }
            // The practice camp date follows the same store-and-flag rule, independently of the
            // publish date.
            if (activityState.getPracticeCampDate() > PreferenceUtil.getLocalPracticeCampDate(this)) {
                PreferenceUtil.setPracticeCampDate(this, activityState.getPracticeCampDate());
                PreferenceUtil.setHasPracticeCamp(this, true);
            } else {
                PreferenceUtil.setHasPracticeCamp(this, false);
            }
        } catch(Exception error) {
            error.printStackTrace();
        }
        try {
            // This subscription does not block. The count comparison runs on the main thread,
            // possibly after onHandleIntent has returned and after the update event is posted.
            SubtitleModule.getInstance().getSubGroups().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread()).subscribe(new Action1<List<SubGroup>>() {
                @Override
                public void call(List<SubGroup> subGroups) {
                    updateSubGroupCount(subGroups);
                }

                void updateSubGroupCount(List<SubGroup> subGroups) {
                    int previousGroupCount = Paper.book().read("sub_group_count", 0);
                    // Any change in the number of sub-groups, up or down, stores the new count and
                    // sets the flag, and nothing here clears it; with a stored 0 and 4 fetched
                    // groups, 4 is written.
                    if (subGroups.size() != previousGroupCount) {
                        Paper.book().write("sub_group_count", subGroups.size());
                        PreferenceUtil.setHasNewSubGroup(getApplicationContext(), true);
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    handleError(throwable);
                }

                void handleError(Throwable throwable) {
                    throwable.printStackTrace();
                }
            });
        } catch(Exception error) {
            error.printStackTrace();
        }

        // Posted once the blocking checks end so listeners can reread the flags; the sub-group
        // flag may change after this.
        EventBus.getDefault().post(new RedPointUpdateEvent());
    }

}
