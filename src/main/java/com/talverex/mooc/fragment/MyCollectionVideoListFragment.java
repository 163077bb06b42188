/*
 * Shows the user's collected videos as a list and opens a player when a row is tapped. Once the
 * view exists, loadVideos fetches the list off the main thread and hands it to the adapter on the
 * main thread. Along the way the status helper switches between its loading, content and error
 * layouts. A collection update event on the event bus reloads the list while a view exists.
 * Tapping a row fetches the full video by id and starts the player activity.
 */
package com.talverex.mooc.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import com.goyourfly.status.StatusViewHelper;
import butterknife.ButterKnife;

import com.talverex.mooc.R;
import com.talverex.mooc.activity.player.SubtitleOverviewPlayerActivity;
import com.talverex.mooc.business.module.CacheClearModule;
import com.talverex.mooc.business.module.VideoModule;
import com.talverex.mooc.business.ui.obj.CollectionVideo;
import com.talverex.mooc.business.ui.obj.Video;
import com.talverex.mooc.obj.CollectionUpdateEvent;
import com.talverex.mooc.util.IntentHelper;
import com.talverex.mooc.util.TimeFormatter;
import com.squareup.picasso.Picasso;

import java.util.List;

import de.greenrobot.event.EventBus;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 我的收藏-视频
 */
public class MyCollectionVideoListFragment extends Fragment {

    @BindView(R.id.recycler_view)
    RecyclerView recycler;
    @BindView(R.id.empty_tip)
    TextView emptyTip;
    @BindView(R.id.root)
    FrameLayout root;
    private MyAdapter adapter;
    private StatusViewHelper loadingView;
    /**
     * Holds the running load so that a newer load or the view's teardown can cancel it.
     */
    private Subscription loadSubscription;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The registration lasts for the whole fragment life, not just the view's, so the event
        // handler has to check for a view.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_my_collection_video_list, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MyAdapter();
        recycler.setAdapter(adapter);

        // The retry listener reads the loadingView field only when clicked, by which time it is
        // set, and shows the loading layout again before reloading.
        loadingView = StatusViewHelper.create(getActivity(), root)
                .setLoadingLayout(R.layout.layout_loading_realy_white)
                .setErrorLayout(R.layout.layout_loading_error)
                .setOnRetryListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loadingView.showLoading();
                        loadVideos();
                    }
                })
                .showLoading();

        loadVideos();
    }


    private void loadVideos() {
        // Cancelling the previous load keeps an older, slower result from overwriting a newer one.
        if (loadSubscription != null) {
            loadSubscription.unsubscribe();
        }
        // The query runs on a fresh thread and both callbacks run on the main thread, where views
        // and the adapter may be touched.
        loadSubscription = CacheClearModule.getInstance().getCollectionVideos()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<CollectionVideo>>() {
                    @Override
                    public void call(List<CollectionVideo> videos) {
                        onVideosReceived(videos);
                    }

                    public void onVideosReceived(List<CollectionVideo> videos) {
                        loadingView.showContent();
                        // A null list and an empty list are handled the same way. In that case the
                        // empty tip is shown.
                        if (emptyTip != null) {
                            emptyTip.setVisibility(videos == null || videos.isEmpty() ? View.VISIBLE : View.GONE);
                        }
                        // setVideos only swaps the list reference, so the full refresh call below
                        // is what redraws the rows.
                        adapter.setVideos(videos);
                        adapter.notifyDataSetChanged();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onLoadError(throwable);
                    }

                    public void onLoadError(Throwable throwable) {
                        // A failed load shows the error layout, whose retry button calls
                        // loadVideos again.
                        loadingView.showError();
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * The bus calls this on the main thread, a choice made by the method name. Events that arrive
     * while the fragment has no view are ignored, and onViewCreated loads again anyway.
     */
    public void onEventMainThread(CollectionUpdateEvent event) {
        if (getView() == null) {
            return;
        }
        loadVideos();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling here stops a late result from touching views of a destroyed layout, and
        // nulling the field lets loadVideos start fresh.
        if (loadSubscription != null) {
            loadSubscription.unsubscribe();
            loadSubscription = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * The class is static, so it holds no fragment reference, and its rows read only its own
     * videos list.
     */
    protected static class MyAdapter extends RecyclerView.Adapter {

        private List<CollectionVideo> videos;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((ViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateItemHolder(parent, viewType);
        }

        public void setVideos(List<CollectionVideo> videos) {
            this.videos = videos;
        }

        public ViewHolder inflateItemHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_collection, parent, false));
        }

        public void bindItem(ViewHolder holder, int position) {
            // The recycler passes a position from 0 to getItemCount() - 1, so videos is non-null
            // and non-empty whenever this runs.
            CollectionVideo video = videos.get(position);
            holder.textVideoName.setText(video.getVideoName());
            // For example, a play count of 120 shows as 120 followed by the fixed suffix.
            holder.textPlayNum.setText(video.getPlayTimes() + "次");
            holder.textDuration.setText(TimeFormatter.formatDuration(video.getDuration()));
            holder.textCategory.setText(video.getCategoryName());

            // The placeholder fills the image while the cover loads, so a recycled row does not
            // keep showing the previous row's cover.
            Picasso.with(holder.itemView.getContext())
                    .load(video.getVideoCover())
                    .placeholder(R.drawable.place_holder_market_cover)
                    .into(holder.imageCover);
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows, so the list draws empty before the first load and
            // after a null result.
            return videos == null ? 0 : videos.size();
        }

        /**
         * The holder is an inner class rather than static, so its click handler can read the
         * adapter's current videos list.
         */
        class ViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.image_cover)
            ImageView imageCover;
            @BindView(R.id.text_category)
            TextView textCategory;
            @BindView(R.id.text_video_name)
            TextView textVideoName;
            @BindView(R.id.text_play_num)
            TextView textPlayNum;
            @BindView(R.id.text_duration)
            TextView textDuration;

            ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is read at click time, not bind time, so it follows rows
                        // that have moved. NO_POSITION means the row is being removed or laid out,
                        // and the click is dropped.
                        int position = getAdapterPosition();
                        if (position == RecyclerView.NO_POSITION) {
                            return;
                        }
                        final CollectionVideo video = videos.get(position);
                        // The full video is fetched by id before the player starts. The collection
                        // entry supplies only that id and the course id.
                        VideoModule.getInstance().getVideo(video.getVideoId())
                                .subscribeOn(Schedulers.newThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<Video>() {
                                    @Override
                                    public void call(Video video1) {
                                        onVideoFetched(video1);
                                    }

                                    public void onVideoFetched(Video video1) {
                                        // The course id comes from the tapped collection entry,
                                        // and everything else comes from the fetched video.
                                        Intent intent = IntentHelper.createPlayerIntent(itemView.getContext(),
                                                SubtitleOverviewPlayerActivity.class,
                                                video.getCourseId(),
                                                video1);
                                        itemView.getContext().startActivity(intent);
                                    }
                                }, new Action1<Throwable>() {
                                    @Override
                                    public void call(Throwable throwable) {
                                        onFetchError(throwable);
                                    }

                                    public void onFetchError(Throwable throwable) {
                                        // On failure no activity starts and the user sees no
                                        // message.
                                        throwable.printStackTrace();
                                    }
                                });
                    }
                });
            }
        }
    }
}
