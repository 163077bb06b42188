/*
 * Shows the details of one video inside the player screen: course title, video name, duration,
 * size in megabytes and three subtitle sentence counts. newInstance packs the course id, course
 * title and video id into arguments, and onCreate reads them back. onViewCreated then loads the
 * video, either at once from local storage or through VideoModule behind a loading overlay, and
 * showVideo fills the text views. While the fragment lives, a broadcast receiver keeps the name
 * text current. The edit button hands the video id and English name to VideoNameHistoryActivity.
 */
package com.talverex.mooc.activity.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talverex.mooc.R;
import com.talverex.mooc.activity.VideoNameHistoryActivity;
import com.talverex.mooc.business.module.VideoModule;
import com.talverex.mooc.business.ui.obj.Video;
import com.talverex.mooc.util.TimeFormatter;
import com.talverex.mooc.util.FileSizeUtil;
import com.umeng.analytics.MobclickAgent;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class VideoInfoFragment extends Fragment {
    @BindView(R.id.courseName)
    TextView courseName;
    @BindView(R.id.videoName)
    TextView videoName;
    @BindView(R.id.videoLength)
    TextView videoLength;
    @BindView(R.id.videoSize)
    TextView videoSize;
    @BindView(R.id.subtitleItem)
    TextView subtitleItem;
    @BindView(R.id.subtitleTranslateItem)
    TextView subtitleTranslateItem;
    @BindView(R.id.subtitleMineTranslate)
    TextView subtitleMineTranslate;

    /**
     * Comes from the "param1" argument, so the course title is shown as passed in rather than read
     * from the Video.
     */
    private String courseTitle;
    private String videoId;
    private String courseId;
    /**
     * Set only for the remote load, so that onDestroyView can cancel it; it stays null for local
     * courses.
     */
    private Subscription videoSubscription;
    /**
     * Replaces just the displayed name with the broadcast's "videoName" extra, and every other
     * view keeps the loaded values. It is registered in onViewCreated and unregistered in
     * onDestroy.
     */
    private BroadcastReceiver nameUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            videoName.setText(intent.getStringExtra("videoName"));
        }
    };
    /**
     * Set in showVideo. Until a video has been shown it is null, and that null is what the edit
     * button sends as the "videoName" extra.
     */
    private String videoEnName;

    @OnClick(R.id.edit_video_name)
    public void onVideoNameClick() {
        Intent intent = new Intent(getActivity(), VideoNameHistoryActivity.class);
        intent.putExtra("videoId", videoId);
        intent.putExtra("videoName", videoEnName);
        startActivity(intent);
    }


    /**
     * The keys must match the ones read in onCreate: param0 the course id, param1 its name,
     * param2 the video id.
     */
    public static VideoInfoFragment newInstance(String courseId, String courseName, String videoId) {
        VideoInfoFragment fragment = new VideoInfoFragment();
        Bundle args = new Bundle();
        args.putString("param0", courseId);
        args.putString("param1", courseName);
        args.putString("param2", videoId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            videoId = getArguments().getString("param2");
            courseTitle = getArguments().getString("param1");
            courseId = getArguments().getString("param0");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            final ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_video_info, container, false);
        // Fills the @BindView fields from the inflated view. They must be bound before
        // onViewCreated, which writes to them through showVideo.
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Listens on the host activity for the name-update action, so renames made elsewhere reach
        // videoName. The receiver stays registered until onDestroy.
        getActivity().registerReceiver(nameUpdateReceiver,
                new IntentFilter("com.talverex.mooc.name_update"));
        // Local courses are read synchronously and shown at once, without the loading overlay.
        if (VideoModule.getInstance().isLocalCourse(courseId)) {
            Video video = VideoModule.getInstance().getLocalVideo(videoId);
            showVideo(video);
        }else{
            // Wraps the fragment's root view so the loading layout covers it until the request
            // succeeds or fails.
            final com.goyourfly.loading.LoadingHelper loading = com.goyourfly.loading.LoadingHelper.with(getContext().getApplicationContext(), (ViewGroup) view)
                    .loadingLayout(R.layout.layout_loading_transparent_white)
                    .errorLayout(R.layout.layout_loading_error)
                    .build();
            // The fetch runs on a new thread and its result is delivered on the main thread,
            // because showVideo and the loading helper both touch views.
            videoSubscription = VideoModule.getInstance().getVideo(videoId)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Video>() {
                        @Override
                        public void call(Video video) {
                            handleVideo(video);
                        }

                        public void handleVideo(final Video video) {
                            showVideo(video);
                            loading.showContent();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            handleError(throwable);
                        }

                        // On failure the error layout replaces the content, and the text views
                        // keep their layout values.
                        public void handleError(Throwable throwable) {
                            loading.showError();
                            throwable.printStackTrace();
                        }
                    });

        }
    }

    private void showVideo(Video video) {
        videoEnName = video.getEnName();
        courseName.setText(courseTitle);
        videoName.setText(video.getName());
        videoLength.setText(TimeFormatter.format(video.getLength()));
        // The size is converted by FileSizeUtil and suffixed with "M". The counts below are turned
        // into text by concatenating them with an empty string.
        videoSize.setText(FileSizeUtil.toMegabytes(video.getSize()) + "M");
        subtitleItem.setText(video.getBaseSentencesNumber() + "");
        subtitleTranslateItem.setText(video.getAllTranslateSentencesNumber() + "");
        subtitleMineTranslate.setText(video.getUserTranslateSentencesNumber() + "");
    }

    @Override
    public void onDestroyView() {
        // Cancelling here stops a late result from calling showVideo after the views are torn
        // down. Nulling the field makes a repeated call do nothing.
        if (videoSubscription != null) {
            videoSubscription.unsubscribe();
            videoSubscription = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onViewCreated.
        getActivity().unregisterReceiver(nameUpdateReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same page name must be passed to onPageStart here and onPageEnd in onPause, so
        // Umeng's page analytics can pair each resume with its pause.
        MobclickAgent.onPageStart("正在播放视频信息Fragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("正在播放视频信息Fragment");
    }
}
