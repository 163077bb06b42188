/*
 * Shows a video's cover image with a play button and hands off to playback when the cover is
 * dismissed. The factory method packs its arguments into a Bundle, and onCreate reads them back by
 * the same keys. Once the view exists, a placeholder image loads at once and the full cover one
 * second later. A click on play, made by the user or posted by the auto-play task, hides the cover
 * and then calls the hosting activity's OnCoverDismissListener. The handler's pending tasks are
 * cancelled on pause and teardown.
 */
package com.talverex.mooc.activity.player;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talverex.mooc.R;
import com.talverex.mooc.business.network.NetworkUtils;
import com.squareup.picasso.Picasso;

public class PlayerCoverFragment extends Fragment {
    private String coverUrl;
    private String placeholderUrl;
    private boolean autoPlay = false;
    private String videoId;
    private String courseId;

    private Handler handler = new Handler();
    private Unbinder unbinder;
    // Starts playback automatically when the current conditions allow it
    private Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            if (NetworkUtils.canAutoPlay(getContext())) {
                videoPlay.performClick();
            }
        }
    };

    public interface OnCoverDismissListener {
        void onCoverDismissed();
    }

    /**
     * Set in onAttach only when the hosting context implements the interface.
     */
    private OnCoverDismissListener listener;

    /**
     * The placeholder is stored only when non-null; a missing key reads back as null in onCreate,
     * which makes onViewCreated skip the placeholder load.
     */
    public static PlayerCoverFragment newInstance(String coverUrl, String placeholderUrl, boolean autoPlay, String videoId, String courseId) {
        PlayerCoverFragment fragment = new PlayerCoverFragment();
        Bundle args = new Bundle();
        args.putString("ARG1", coverUrl);
        if (placeholderUrl != null) {
            args.putString("ARG2", placeholderUrl);
        }
        args.putBoolean("ARG3", autoPlay);
        args.putString("videoId", videoId);
        args.putString("courseId", courseId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        coverUrl = getArguments().getString("ARG1");
        placeholderUrl = getArguments().getString("ARG2");
        autoPlay = getArguments().getBoolean("ARG3");
        videoId = getArguments().getString("videoId");
        courseId = getArguments().getString("courseId");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_player_cover, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Filled by the ButterKnife binding made in onCreateView and set back to null by unbind in
     * onDestroyView.
     */
    @BindView(R.id.text_name) TextView textName;
    @BindView(R.id.text_category_and_time) TextView textCategoryAndTime;
    @BindView(R.id.video_cover) ImageView videoCover;
    @BindView(R.id.video_play) ImageView videoPlay;
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Uses the cover URL as the shared-element transition name; the API exists only from
            // Lollipop on.
            videoCover.setTransitionName(coverUrl);
        }
        if (placeholderUrl != null) {
            Picasso.with(getContext()).load(placeholderUrl).into(videoCover);
        }
        // Loads the full cover one second after the view is created; the null check covers the
        // view having been unbound before the task runs.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (videoCover != null) {
                    Picasso.with(getContext()).load(coverUrl).fit().centerCrop().into(videoCover);
                }
            }
        }, 1000);
        videoPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoPlay.setVisibility(View.GONE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // The reveal is centred on the midpoint of the cover's bounds and shrinks from
                    // the view's width to zero. For example, left 0 and right 1080 give i = 540,
                    // and k = 1080 is the starting radius.
                    int i = (videoCover.getLeft() + videoCover.getRight()) / 2;
                    int j = (videoCover.getTop() + videoCover.getBottom()) / 2;
                    int k = videoCover.getWidth();
                    Animator animator = ViewAnimationUtils.createCircularReveal(videoCover, i, j, k, 0);
                    videoCover.setVisibility(View.VISIBLE);
                    animator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // The animation can end after onDestroyView has unbound the views, so
                            // it hides the cover and notifies the listener only while the binding
                            // is still live.
                            if (videoCover != null) {
                                videoCover.setVisibility(View.INVISIBLE);
                                listener.onCoverDismissed();
                            }
                        }
                    });
                    animator.start();
                } else {
                    videoCover.setVisibility(View.INVISIBLE);
                    listener.onCoverDismissed();
                }
            }
        });
        if (autoPlay) {
            handler.postDelayed(autoPlayTask, 1000);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnCoverDismissListener)
            listener = (OnCoverDismissListener) context;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the auto-play click is cancelled here, so the delayed cover load can still run
        // while paused.
        handler.removeCallbacks(autoPlayTask);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops every pending runnable before unbind clears the bound view fields.
        handler.removeCallbacksAndMessages(null);
        unbinder.unbind();
    }
}
