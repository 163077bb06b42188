/*
 * Shows the detail page of one short video as a two-column RecyclerView whose rows come from
 * ShortVideoInfoAdapter, all backed by one shared PgShortVideoInfoNew. onCreate reads the course
 * id, video id and source type from the arguments and registers with EventBus. onCreateView builds
 * the grid, seeds download progress from DownloadManager, then merges the video, course, extended
 * info, translator and comment-count requests into pageInfo. loadShortVideos may fetch related
 * videos and then calls loadComments, which fills the hot and latest comment sections, and a
 * scroll listener pages in further latest comments. Download, comment and description events
 * arrive on the main thread, update pageInfo and refresh the list.
 */
package com.talverex.mooc.activity.player;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.talverex.mooc.R;
import com.talverex.mooc.activity.CommentDetailActivity;
import com.talverex.mooc.adapter.ShortVideoInfoAdapter;
import com.talverex.mooc.business.module.AccountManager;
import com.talverex.mooc.business.module.CommentModule;
import com.talverex.mooc.business.module.DownloadManager;
import com.talverex.mooc.business.module.ShortVideoModule;
import com.talverex.mooc.business.module.VideoModule;
import com.talverex.mooc.business.ui.obj.Comment;
import com.talverex.mooc.business.ui.obj.CommentList;
import com.talverex.mooc.business.ui.obj.CourseDetail;
import com.talverex.mooc.business.ui.obj.DownloadVideo;
import com.talverex.mooc.business.ui.obj.ShortVideo;
import com.talverex.mooc.business.ui.obj.TranslatorInfo;
import com.talverex.mooc.business.ui.obj.Video;
import com.talverex.mooc.business.ui.obj.VideoExtInfo;
import com.talverex.mooc.fragment.BaseFragment2;
import com.talverex.mooc.obj.DownloadEvent;
import com.talverex.mooc.obj.MainCommentEvent;
import com.talverex.mooc.obj.MainCommentScrollToBottom;
import com.talverex.mooc.obj.PgShortVideoInfoNew;
import com.talverex.mooc.obj.SubscribeChangedEvent;
import com.talverex.mooc.obj.VideoInfoUpdateEvent;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Acts as the adapter's click listener: a comment tap opens CommentDetailActivity for a result,
 * and a position tap scrolls the list.
 */
public class ShortVideoInfoFragment extends BaseFragment2 implements
        ShortVideoInfoAdapter.ItemClickListener {

    private View rootView;
    private RecyclerView recyclerView;
    private FrameLayout replySendLayout;

    /**
     * The single model shared with the adapter. Every loader writes into it and then notifies the
     * adapter, so it must stay the same instance for the fragment's life.
     */
    private PgShortVideoInfoNew pageInfo = new PgShortVideoInfoNew();
    private ShortVideoInfoAdapter adapter;
    private GridSpacingDecoration spacingDecoration;
    private GridLayoutManager layoutManager;
    /**
     * Built in onCreateView and set to null in onDestroyView. Async callbacks check it for null
     * because their results can arrive after the view is gone.
     */
    private com.goyourfly.loading.LoadingHelper loadingView;
    @BindView(R.id.root)
    ViewGroup mRoot;

    private String courseId;
    private String videoId;
    /**
     * The url that incoming DownloadEvents are matched against. It is first taken from a local
     * download record and later replaced by the url in the Video response.
     */
    private String videoUrl;
    /**
     * Only the value 2 makes loadShortVideos fetch related videos.
     */
    private int sourceType;

    /**
     * Number of latest comments loaded so far. It is the offset for the next page request, and a
     * comment posted through MainCommentEvent also increments it.
     */
    private int commentCount = 0;

    /**
     * Set once an empty page of latest comments arrives. It is cleared only by loadComments.
     */
    private boolean noMoreComments;

    /**
     * Adapter position of the comment opened by onCommentClick. It is read back when request 5
     * returns.
     */
    private int commentPosition;

    private Handler handler = new Handler();

    /**
     * Stores the three values under arg1, arg2 and arg3. onCreate reads them back under the same
     * keys, so the keys must change together.
     */
    public static ShortVideoInfoFragment newInstance(String courseId, String videoId, int sourceType) {
        ShortVideoInfoFragment fragment = new ShortVideoInfoFragment();
        Bundle args = new Bundle();
        args.putString("arg1", courseId);
        args.putString("arg2", videoId);
        args.putInt("arg3", sourceType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_short_video_detail, container, false);
        // Fills mRoot, which the LoadingHelper below wraps.
        ButterKnife.bind(this, rootView);
        initViews(rootView);

        // Two columns. The span lookup below decides how many columns each item takes.
        layoutManager = new GridLayoutManager(getContext(), 2);
        spacingDecoration = new GridSpacingDecoration(
                getResources().getDimensionPixelSize(R.dimen.padding_16_dp), 2);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(spacingDecoration);
        adapter = new ShortVideoInfoAdapter(getActivity(), this, pageInfo, this);
        recyclerView.setAdapter(adapter);

        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {

                // View type 3 takes one of the two columns, so consecutive type 3 items sit side
                // by side. Types 1, 2, 4 and any other type span the full width. For example, type
                // 3 items at positions 5 and 6 share one row.
                switch (adapter.getItemViewType(position)) {
                    case 1:
                        return 2;
                    case 2:
                        return 2;
                    case 3:
                        return 1;
                    case 4:
                        return 2;
                }

                return 2;
            }
        });

        // A loading and error overlay over mRoot. showContent dismisses it, called from the merged
        // requests' completion or error and from the comment callbacks.
        loadingView = com.goyourfly.loading.LoadingHelper.with(getContext().getApplicationContext(),
                mRoot).loadingLayout(R.layout.layout_loading_realy_white).errorLayout(R.layout.layout_error).build();

        pageInfo.setVideoId(videoId);
        pageInfo.setCourseId(courseId);

        // A local download record, if there is one, seeds the url and progress. The download row
        // is then right before any network reply, and DownloadEvents for this file match videoUrl.
        DownloadVideo downloadVideo = DownloadManager.getInstance().getDownload(videoId);
        if (downloadVideo != null) {
            videoUrl = downloadVideo.getUrl();
            pageInfo.setDownloadState(downloadVideo.getDownloadState());
            pageInfo.setTotalByte(downloadVideo.getTotalByte());
            pageInfo.setDownloadByte(downloadVideo.getDownloadByte());
        }

        // mergeDelayError lets all five requests emit in whatever order they finish and holds back
        // any error until the rest are done. onErrorReturn then turns that error into one null
        // item and completes normally. The instanceof chain below copies each result type into
        // pageInfo.
        Observable.mergeDelayError(
                VideoModule.getInstance().getVideo(videoId),
                VideoModule.getInstance().getCourseDetail(courseId),
                VideoModule.getInstance().getVideoExtInfo(videoId),
                AccountManager.getInstance().getTranslatorInfo(videoId),
                CommentModule.getInstance().getComments(null, videoId, 3, "视频", 0, 0))
                .onErrorReturn(new Func1() {
                    public Object fallback(Throwable throwable) {
                        return null;
                    }

                    @Override
                    public Object call(Object throwable) {
                        return fallback((Throwable) throwable);
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorReturn(new Func1() {
                    public Object fallback(Throwable throwable) {
                        return null;
                    }

                    @Override
                    public Object call(Object throwable) {
                        return fallback((Throwable) throwable);
                    }
                })
                .subscribe(new Action1<Object>() {
                               @Override
                               public void call(Object object) {
                                   // The null item comes from onErrorReturn and has nothing to
                                   // copy.
                                   if (object == null) {
                                       return;
                                   }
                                   if (object instanceof Video) {
                                       Video video = (Video) object;
                                       // Replaces any url taken from the download record. Later
                                       // DownloadEvents are compared with this value.
                                       videoUrl = video.getUrl();
                                       // The total byte count takes the video size, overwriting
                                       // the value from the download record.
                                       pageInfo.setTotalByte(video.getSize());
                                       pageInfo.setName(video.getName());
                                       pageInfo.setEnName(video.getEnName());
                                       pageInfo.setDuration(video.getLength());
                                       pageInfo.setVideoCover(video.getCoverUrl());
                                       pageInfo.setCollectionNumber(video.getCollectingNumber());
                                       pageInfo.setDesc(video.getBrief());
                                       pageInfo.setUploadTimeStr(video.getPublishedTime());
                                       pageInfo.setVideoUrl(video.getUrl());
                                       pageInfo.setVideoSize(video.getSize());
                                   } else if (object instanceof CourseDetail) {
                                       CourseDetail courseDetail = (CourseDetail) object;
                                       // The university is optional. Without it, the organization
                                       // fields keep their previous values.
                                       if (courseDetail.getUniversity() != null) {
                                           pageInfo.setOrganizationId(courseDetail.getUniversity().getId());
                                           pageInfo.setOrganizationLogo(courseDetail.getUniversity().getIconUrl());
                                           pageInfo.setOrganizationName(courseDetail.getUniversity().getName());
                                           pageInfo.setOrganizationDesc(courseDetail.getUniversity().getDesc());
                                       }
                                       pageInfo.setCourseName(courseDetail.getName());
                                       pageInfo.setCourseCover(courseDetail.getCoverUrl());
                                       pageInfo.setJoinNum(courseDetail.getJoinNum());
                                       pageInfo.setVideoNum(courseDetail.getVideoNum());
                                       pageInfo.setCourseType(courseDetail.getType());
                                       // The play count reuses the join number, so both show the
                                       // same figure.
                                       pageInfo.setPlayCount(courseDetail.getJoinNum());

                                       pageInfo.setCategoryName(courseDetail.getTag());
                                   } else if (object instanceof VideoExtInfo) {
                                       VideoExtInfo extInfo = (VideoExtInfo) object;
                                       pageInfo.setVideoExtInfo(extInfo);
                                   } else if (object instanceof CommentList) {
                                       CommentList latest = (CommentList) object;
                                       pageInfo.setCommentNumber(latest.getCount());
                                   } else if (object instanceof TranslatorInfo) {
                                       TranslatorInfo translatorInfo = (TranslatorInfo)object;
                                       pageInfo.setTranslatorInfo(translatorInfo);
                                   }
                                   // Each arriving result redraws the whole list, since several
                                   // rows may read the fields just changed.
                                   adapter.notifyDataSetChanged();
                               }
                           },
                        new Action1() {
                            private void handleError(Throwable throwable) {
                                if (loadingView != null) {
                                    loadingView.showContent();
                                }
                                throwable.printStackTrace();
                            }

                            @Override
                            public void call(Object throwable) {
                                handleError((Throwable) throwable);
                            }
                        }, new Action0() {
                            @Override
                            public void call() {
                                // Reached after all requests finish, including when an error was
                                // turned into a null item.
                                if (loadingView != null) {
                                    loadingView.showContent();
                                }
                            }
                        });

        // Runs alongside the merged requests. Related videos and comments fill their own sections
        // of the adapter.
        loadShortVideos();

        // Loads the next page of latest comments once the list is scrolled to its end
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // loadingComments blocks overlapping page requests. noMoreComments is set once an
            // empty page arrives and is cleared when loadComments restarts paging.
            boolean loadingComments = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (adapter == null || layoutManager == null) {
                    return;
                }

                if (loadingComments) {
                    return;
                }

                // A page is fetched only when scrolling stops, the list is not empty, no empty
                // page has come back yet, and the last adapter item is visible. With 12 items and
                // last visible position 11, 11 + 1 == 12 triggers a request.
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        adapter.getItemCount() > 0 &&
                        !noMoreComments &&
                        layoutManager.findLastVisibleItemPosition() + 1 == adapter.getItemCount()) {
                    loadingComments = true;
                    // Category 3 with offset commentCount and page size 30. After a full first
                    // page of 30, the next request starts at offset 30.
                    CommentModule.getInstance().getComments(null, videoId, 3, "视频", commentCount, 30)
                            .subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1() {
                                private void handleComments(CommentList commentList) {
                                    // Cleared first, so the next scroll can request again whatever
                                    // this page held.
                                    loadingComments = false;
                                    // A null or empty page stops paging until loadComments resets
                                    // the flag.
                                    if (commentList != null && !commentList.getComments().isEmpty()) {
                                        commentCount += commentList.getComments().size();
                                        adapter.appendLatestComments(commentList.getComments());
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        noMoreComments = true;
                                    }
                                }

                                @Override
                                public void call(Object object) {
                                    handleComments((CommentList) object);
                                }
                            }, new Action1() {
                                private void handleError(Throwable throwable) {
                                    // Cleared on failure too, or paging would stay blocked for the
                                    // rest of the view's life.
                                    loadingComments = false;
                                    throwable.printStackTrace();
                                }

                                @Override
                                public void call(Object throwable) {
                                    handleError((Throwable) throwable);
                                }
                            });
                }
            }
        });

        return rootView;
    }

    private void loadShortVideos() {
        // Related videos are fetched only when the source type is 2. Comments load in either case.
        if (sourceType == 2) {
            // AppObservable.bindFragment ties delivery of the related-video results to this
            // fragment.
            rx.android.app.AppObservable.bindFragment(this, ShortVideoModule.getInstance().getRelatedShortVideos(videoId))
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(new Action1() {
                                   private void handleVideos(List<ShortVideo> shortVideos) {
                                       // A null or empty list still adds the adapter's empty
                                       // recommendation items, so the section is drawn either way.
                                       if (shortVideos == null || shortVideos.isEmpty()) {
                                           adapter.addRecommendEmptyItems();
                                       } else {
                                           adapter.setRecommendVideos(shortVideos);
                                       }

                                       adapter.notifyDataSetChanged();
                                   }

                                   @Override
                                   public void call(Object object) {
                                       handleVideos((List<ShortVideo>) object);
                                   }
                               },
                            new Action1() {
                                private void handleError(Throwable throwable) {
                                    throwable.printStackTrace();
                                    // An error shows the same empty recommendation items as an
                                    // empty result.
                                    adapter.addRecommendEmptyItems();
                                    adapter.notifyDataSetChanged();
                                }

                                @Override
                                public void call(Object throwable) {
                                    handleError((Throwable) throwable);
                                }
                            });
        }

        loadComments();
    }

    private void loadComments() {
        // Clears the comment rows and the paging state first, because this also runs as a reload
        // after request 6 or result 112.
        adapter.clearCommentItems();
        commentCount = 0;
        noMoreComments = false;
        // concat runs the hot-comment request (category 2, offset 0, size -1) and only after it
        // completes the first latest page (category 3, offset 0, size 30). The hot section is
        // therefore set before the latest one.
        Observable.concat(CommentModule.getInstance().getComments(null, videoId, 2, "视频", 0, -1),
                CommentModule.getInstance().getComments(null, videoId, 3, "视频", 0, 30))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                               private void handleComments(CommentList commentList) {
                                   // The category carried by each returned list decides which
                                   // section it fills.
                                   if (commentList != null && commentList.getCategory() == 2) {
                                       adapter.setHotComments(commentList.getComments(), commentList.getCount());
                                       adapter.notifyDataSetChanged();
                                   } else if (commentList != null && commentList.getCategory() == 3) {
                                       if (commentList.getComments() != null && !commentList.getComments().isEmpty()) {
                                           // The paging offset starts at the size of this first
                                           // page, for example 30 when the page is full.
                                           commentCount += commentList.getComments().size();
                                           adapter.setLatestComments(commentList.getComments(), commentList.getCount());
                                           adapter.notifyDataSetChanged();
                                       } else {
                                           // With no latest comments, an empty latest section is
                                           // still added.
                                           adapter.addLatestSection();
                                           adapter.notifyDataSetChanged();
                                       }
                                   }

                                   // Runs for each list, so the overlay is dismissed as soon as
                                   // the first list arrives.
                                   if (loadingView != null) {
                                       loadingView.showContent();
                                   }
                               }

                               @Override
                               public void call(Object object) {
                                   handleComments((CommentList) object);
                               }
                           },
                        new Action1() {
                            private void handleError(Throwable throwable) {
                                if (loadingView != null) {
                                    loadingView.showContent();
                                }
                                throwable.printStackTrace();
                            }

                            @Override
                            public void call(Object throwable) {
                                handleError((Throwable) throwable);
                            }
                        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keys match newInstance. They are read here so the ids are set before onCreateView
        // uses them.
        courseId = getArguments().getString("arg1");
        videoId = getArguments().getString("arg2");
        sourceType = getArguments().getInt("arg3");
        // Registered here and unregistered in onDestroy. EventBus delivers each event type to the
        // matching onEventMainThread method on the main thread.
        de.greenrobot.event.EventBus.getDefault().register(this);
    }

    public void onEventMainThread(SubscribeChangedEvent event) {
        // The event carries nothing used here. The whole list is rebound so every row redraws.
        adapter.notifyDataSetChanged();
    }

    /**
     * Adds side padding to one-column items, giving each pair a wide outer edge and a narrow inner
     * gap. Full-width items get no offset.
     */
    private class GridSpacingDecoration extends RecyclerView.ItemDecoration {
        private int spacing;
        private int spanCount;
        /**
         * Counts one-column items since the last full-width item, and its remainder by spanCount
         * picks the column. It advances on every uncached call, so its value depends on the order
         * in which items are measured.
         */
        private int itemIndex = 0;

        /**
         * Remembers the edge chosen for each position, so later calls for the same item reuse it
         * instead of counting again: 0 is the left column, 1 a middle column, 2 the right column.
         */
        private HashMap<Integer, Integer> positionEdgeMap = new HashMap<>();

        GridSpacingDecoration(int spacing, int spanCount) {
            this.spacing = spacing;
            this.spanCount = spanCount;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            final int position = parent.getChildAdapterPosition(view);

            if (position >= 0) {
                // The span size comes from the same lookup set in onCreateView.
                final int spanSize = layoutManager.getSpanSizeLookup().getSpanSize(position);

                // A full-width item resets the column count, so the next one-column item starts in
                // the left column.
                if (spanCount == spanSize) {
                    itemIndex = 0;
                    outRect.left = 0;
                    outRect.right = 0;
                    outRect.top = 0;
                    outRect.bottom = 0;
                } else {
                    if (positionEdgeMap.containsKey(position)) {
                        switch (positionEdgeMap.get(position)) {
                            case 0:
                                outRect.left = spacing;
                                outRect.right = spacing / 4;
                                break;
                            case 1:
                                outRect.left = spacing / 4;
                                outRect.right = spacing / 4;
                                break;
                            case 2:
                                outRect.left = spacing / 4;
                                outRect.right = spacing;
                                break;
                        }
                    } else {
                        // With spacing 48 px and two columns, the first item after a full-width
                        // row gets left 48 and right 12. The next gets left 12 and right 48,
                        // leaving a 24 px gap between them.
                        if (itemIndex % spanCount == 0) {
                            positionEdgeMap.put(position, 0);
                            outRect.left = spacing;
                            outRect.right = spacing / 4;
                        } else if (itemIndex % spanCount == spanCount - 1) {
                            positionEdgeMap.put(position, 2);
                            outRect.left = spacing / 4;
                            outRect.right = spacing;
                        } else {
                            positionEdgeMap.put(position, 1);
                            outRect.left = spacing / 4;
                            outRect.right = spacing / 4;
                        }
                    }
                    ++itemIndex;

                    // Every one-column item except position 0 gets half the spacing above it, for
                    // example 24 for a spacing of 48.
                    if (position > 0) {
                        outRect.top = spacing / 2;
                    }
                }

                // The last item gets a full spacing below it, padding the end of the list.
                if (position == state.getItemCount() - 1) {
                    outRect.bottom = spacing;
                }
            } else {
                // A view with no adapter position gets no offset.
                outRect.left = 0;
                outRect.right = 0;
                outRect.top = 0;
                outRect.bottom = 0;
            }
        }
    }

    /**
     * Handles only events whose url equals videoUrl. Each result code maps to a download state
     * stored in pageInfo, and code 2 also copies the byte progress. Any other code leaves the
     * state unchanged but still refreshes.
     */
    public void onEventMainThread(DownloadEvent downloadEvent) {
        Gson gson = new Gson();
        com.goyourfly.log.Logger.debug("OnDownloadEvent:" + gson.toJson(downloadEvent));

        int code = downloadEvent.resultCode;
        if (!downloadEvent.url.equals(videoUrl)) {
            return;
        }

        switch (code) {
            case 0:
                pageInfo.setDownloadState(7);
                break;
            case 1:
                pageInfo.setDownloadState(3);
                break;
            case 2:
                pageInfo.setDownloadState(3);
                pageInfo.setDownloadByte(downloadEvent.downloadLength);
                pageInfo.setTotalByte(downloadEvent.totalLength);
                break;
            case 3:
                pageInfo.setDownloadState(4);
                break;
            case 4:
                pageInfo.setDownloadState(6);
                break;
            case 5:
                pageInfo.setDownloadState(0);
                break;
            case 6:
                pageInfo.setDownloadState(2);
                break;
            case 7:
                pageInfo.setDownloadState(5);
                break;
        }
        // Only the first item is rebound. initViews turned off change animations, so frequent
        // progress updates redraw that item in place.
        adapter.notifyItemChanged(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    private void initViews(View view) {
        replySendLayout = (FrameLayout) view.findViewById(R.id.fl_reply_send);

        recyclerView = (RecyclerView) view.findViewById(R.id.rlv_short_video_detail_comment);

        // Turning off change animations stops notifyItemChanged from cross-fading a row on each
        // update.
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
    }

    public void onEventMainThread(VideoInfoUpdateEvent event) {
        // Replaces the description and redraws only the first item.
        pageInfo.setDesc(event.content);
        adapter.notifyItemChanged(0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismissed and dropped here. Callbacks that finish later find it null and skip it.
        loadingView.showContent();
        loadingView = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the analytics page timer. onPause ends it under the same page name.
        MobclickAgent.onPageStart("短视频详情Fragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("短视频详情Fragment");
    }

    @Override
    public void onCommentClick(int position, Comment comment) {
        // Saves the position so the edited comment returned under request code 5 replaces the same
        // row.
        commentPosition = position;
        Intent intent = new Intent(getActivity(), CommentDetailActivity.class);
        intent.putExtra("INTENT_COMMENT", comment);
        startActivityForResult(intent, 5);
    }

    @Override
    public void onPositionClick(int position) {
        recyclerView.smoothScrollToPosition(position);
    }

    public void onEventMainThread(MainCommentEvent mainCommentEvent) {
        // A newly posted comment is counted and inserted into the latest section, so the paging
        // offset includes it.
        commentCount++;
        adapter.insertLatestComment(mainCommentEvent.getComment());
        adapter.notifyDataSetChanged();
    }

    public void onEventMainThread(MainCommentScrollToBottom mainCommentScrollToBottom) {
        // Scrolls to the last item, passing a fresh empty State.
        layoutManager.smoothScrollToPosition(recyclerView, new RecyclerView.State(), adapter.getItemCount() - 1);
    }

    /**
     * Request 5 comes from onCommentClick. Request 6 reloads the related videos and comments.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 6) {
            if (resultCode == Activity.RESULT_OK) {
                loadShortVideos();
            }
        } else if (requestCode == 5) {
            if (resultCode == Activity.RESULT_OK) {
                // The edited comment comes back under the same extra key used to send it.
                Comment comment = data.getParcelableExtra("INTENT_COMMENT");
                adapter.updateComment(commentPosition, comment);
                adapter.notifyItemChanged(commentPosition);
            } else if (resultCode == 112) {
                loadComments();
            }
        }
    }
}
