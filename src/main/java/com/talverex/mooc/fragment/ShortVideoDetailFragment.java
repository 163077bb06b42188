/*
 * Shows one short video's details and its paged comment list, lets the user post a comment, and
 * keeps the video's download progress up to date. onCreate reads the course and video ids from the
 * arguments set by newInstance. onCreateView binds the views and builds the adapter around the
 * shared videoInfo, then loads the course, then the video, then the first comment page; each step
 * starts only after the previous one succeeds. Comment paging state (offset, noMoreComments,
 * loadingMore) is shared by loadComments, refreshComments, loadMoreComments and sendComment.
 * Updates to videoInfo from the loads and from download events are followed by
 * notifyItemChanged(0).
 */
package com.talverex.mooc.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.talverex.mooc.R;
import com.talverex.mooc.adapter.ShortVideoCommentAdapter;
import com.talverex.mooc.config.AppConfig;
import com.talverex.mooc.business.core.BusinessService;
import com.talverex.mooc.business.core.DownloadManager;
import com.talverex.mooc.business.util.log.AppLogger;
import com.talverex.mooc.business.ui.obj.CourseDetail;
import com.talverex.mooc.business.ui.obj.DownloadVideo;
import com.talverex.mooc.business.ui.obj.Video;
import com.talverex.mooc.discussbusiness.core.DiscussModule;
import com.talverex.mooc.discussbusiness.core.native_obj.PgShortVideoComment;
import com.talverex.mooc.discussbusiness.listener.OnGetShortVideoCommentsListener;
import com.talverex.mooc.discussbusiness.listener.OnPutShortVideoCommentListener;
import com.talverex.mooc.obj.PgShortVideoInfoNew;
import com.talverex.mooc.service.DownloadEvent;

import java.util.ArrayList;
import java.util.List;

import rx.schedulers.Schedulers;

public class ShortVideoDetailFragment extends BaseFragment implements View.OnClickListener {

    @InjectView(R.id.mRoot)
    ViewGroup mRoot;
    /**
     * court is the id passed to getCourseById and to every comment list and post call. videoId
     * selects the download record and getVideoById. Both are read from the arguments in onCreate.
     */
    String court, videoId, coverUrl;
    EditText replyInput;
    private FrameLayout replySendLayout;
    RecyclerView commentList;
    SwipeRefreshLayout refreshLayout;
    LinearLayoutManager layoutManager;
    /**
     * Replaced by each first-page result from load, refresh or post, and appended to by
     * loadMoreComments.
     */
    List<PgShortVideoComment> comments;
    ShortVideoCommentAdapter commentAdapter;
    ProgressDialog progressDialog;

    private TextView tipView;

    /**
     * Built in onCreateView over mRoot. Load failures call d() on it, and a successful first
     * comment page calls c().
     */
    com.goyourfly.b.a_2 statusView;
    /**
     * Set when a load-more returns an empty page, and cleared by refreshComments and by the send
     * click. While it is set, the scroll listener requests nothing.
     */
    boolean noMoreComments;
    /**
     * Set while a load-more request is pending, so a second bottom-of-list stop does not request
     * the same offset again.
     */
    boolean loadingMore;
    private final int pageSize = 10;
    /**
     * Count of comments already fetched, sent as the start of the next page. For example, a first
     * page of 10 makes it 10, so the next load-more asks for comments from 10 on.
     */
    int offset = 0;

    private View rootView;

    /**
     * Compared with the url of each DownloadEvent. onCreateView replaces it with the stored
     * download's URL when a download record exists.
     */
    private String videoUrl;
    @InjectView(R.id.tv_reply_send)
    ImageView tvReplySend;
    @InjectView(R.id.fl_reply_send)
    FrameLayout flReplySend;
    @InjectView(R.id.et_reply_input_content)
    EditText etReplyInputContent;
    @InjectView(R.id.ll_reply_input_layout)
    LinearLayout llReplyInputLayout;
    @InjectView(R.id.tv_short_video_detail_tip)
    TextView tvShortVideoDetailTip;
    @InjectView(R.id.rlv_short_video_detail_comment)
    RecyclerView rlvShortVideoDetailComment;
    @InjectView(R.id.srf_short_video_refresh_layout)
    SwipeRefreshLayout srfShortVideoRefreshLayout;

    /**
     * param1 is stored under arg1 and read back as court; param2 is stored under arg2 and read as
     * videoId. onCreate reads these arguments without a null check, so the fragment has to be
     * created through this method.
     */
    public static ShortVideoDetailFragment newInstance(String param1, String param2) {
        ShortVideoDetailFragment fragment = new ShortVideoDetailFragment();
        Bundle args = new Bundle();
        args.putString("arg1", param1);
        args.putString("arg2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    public ShortVideoDetailFragment() {
        // Required empty public constructor
    }

    /**
     * Takes effect only if it is set before onCreateView; a stored download record there
     * overwrites it.
     */
    public void setVideoUrl(String url) {
        videoUrl = url;
    }

    /**
     * The same instance is handed to the adapter in onCreateView. Its fields are filled as the
     * course, video and download data arrive.
     */
    PgShortVideoInfoNew videoInfo = new PgShortVideoInfoNew();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_short_video_detail_layout, container, false);
        ButterKnife.inject(this, rootView);
        // bindViews must run before commentList.setAdapter below, because it assigns commentList
        // and gives it its layout manager.
        bindViews(rootView);

        comments = new ArrayList<>();
        commentAdapter = new ShortVideoCommentAdapter(getActivity(), this, videoInfo);
        commentList.setAdapter(commentAdapter);
        bindListeners();

        statusView = com.goyourfly.b.a_2.a(getActivity(), mRoot)
                .a(R.layout.content_layout)
                .b(R.layout.dialog_error)
                .b();

        // court and videoId were set in onCreate, which the lifecycle runs before onCreateView.
        videoInfo.setVideoId(videoId);
        videoInfo.setCourseId(court);
        // A stored download record overrides videoUrl and seeds the download state and byte
        // counts, so position 0 can show progress before any download event arrives.
        DownloadVideo downloadVideo = DownloadManager.getInstance().getDownloadVideo(videoId);
        if (downloadVideo != null) {
            videoUrl = downloadVideo.getUrl();
            videoInfo.setDownloadState(downloadVideo.getDownloadState());
            videoInfo.setTotalByte(downloadVideo.getTotalByte());
            videoInfo.setDownloadByte(downloadVideo.getDownloadByte());
        }
        AppLogger.log("GetCourseById:" + court);
        // The course loads on a new thread and its result is delivered through the scheduler
        // passed to observeOn. Only a successful course load starts the video load, and only a
        // successful video load starts loadComments. A failure at either step calls statusView.d()
        // and no comments are requested.
        BusinessService.getInstance().getCourseById(court).subscribeOn(Schedulers.newThread())
                .observeOn(rx.a.c.a_2.a()).
                subscribe(new rx.c.b_2() {
                    @Override
                    public void call(Object o) {
                        onCourseLoaded((CourseDetail) o);
                    }

                    public void onCourseLoaded(CourseDetail courseDetail) {
                        videoInfo.setCoverUrl(courseDetail.getCoverUrl());
                        videoInfo.setAskForTranslateCount(courseDetail.getApplyTranslateNumber());
                        videoInfo.setTranslateProgress(courseDetail.getTranslateProgress());
                        videoInfo.setDuration(courseDetail.getVideoDuration());
                        videoInfo.setLevel(courseDetail.getSubtitleLevel());
                        videoInfo.setName(courseDetail.getName());
                        // When the university is null, the organization logo and name are left
                        // unset.
                        if (courseDetail.getUniversity() != null) {
                            videoInfo.setOrganizationLogo(courseDetail.getUniversity().getIconUrl());
                            videoInfo.setOrganizationName(courseDetail.getUniversity().getName());
                        }
                        // Only a value of exactly 1 counts as already asked.
                        videoInfo.setIsAskTranslate(courseDetail.getIsApply() == 1);
                        videoInfo.setPlayCount(courseDetail.getJoinNum());
                        commentAdapter.notifyItemChanged(0);

                        BusinessService.getInstance().getVideoById(videoId).subscribeOn(Schedulers.newThread()).observeOn(rx.a.c.a_2.a()).subscribe(new rx.c.b_2() {
                            @Override
                            public void call(Object o) {
                                onVideoLoaded((Video) o);
                            }

                            public void onVideoLoaded(Video video) {
                                coverUrl = video.getCoverUrl();
                                // Overwrites any total byte count taken from the download record
                                // with the video's size.
                                videoInfo.setTotalByte(video.getSize());
                                commentAdapter.notifyItemChanged(0);
                                loadComments();
                            }
                        }, new rx.c.b_2() {
                            @Override
                            public void call(Object o) {
                                onVideoLoadFailed((Throwable) o);
                            }

                            public void onVideoLoadFailed(Throwable throwable) {
                                throwable.printStackTrace();
                                statusView.d();
                            }
                        });
                    }
                }, new rx.c.b_2() {
                    @Override
                    public void call(Object o) {
                        onCourseLoadFailed((Throwable) o);
                    }

                    public void onCourseLoadFailed(Throwable throwable) {
                        throwable.printStackTrace();
                        statusView.d();
                    }
                });

        return rootView;
    }


    /**
     * Used only to delay the scroll after a tap on the reply input.
     */
    Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // getArguments() is used without a null check, so this depends on the arguments bundle
        // from newInstance.
        court = bundle.getString("arg1");
        videoId = bundle.getString("arg2");
        // Paired with the b(this) call on the same object in onDestroy.
        de.a.a.c_2.a().a(this);
    }

    /**
     * Maps the download service status onto the video item's download state.
     */
    public void onEventMainThread(DownloadEvent event) {
        int status = event.status;
        String url = event.url;
        String msg = event.message;
        // Events for any other URL are ignored. event.url must be non-null, since equals is called
        // on it.
        if (url.equals(videoUrl)) {
            // Statuses 1 and 2 both give state 3, and only status 2 also copies the byte counts. A
            // status outside 0 to 7 changes nothing but still notifies position 0.
            switch (status) {
                case 0:
                    videoInfo.setDownloadState(7);
                    break;
                case 1:
                    videoInfo.setDownloadState(3);
                    break;
                case 2:
                    videoInfo.setDownloadState(3);
                    videoInfo.setDownloadByte(event.downloadByte);
                    videoInfo.setTotalByte(event.totalByte);
                    break;
                case 3:
                    videoInfo.setDownloadState(4);
                    break;
                case 4:
                    videoInfo.setDownloadState(6);
                    break;
                case 5:
                    videoInfo.setDownloadState(0);
                    break;
                case 6:
                    videoInfo.setDownloadState(2);
                    break;
                case 7:
                    videoInfo.setDownloadState(5);
                    break;
            }
            commentAdapter.notifyItemChanged(0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        de.a.a.c_2.a().b(this);
    }

    private void bindViews(View contentView) {
        commentList = (RecyclerView) contentView.findViewById(R.id.rlv_short_video_detail_comment);
        refreshLayout = (SwipeRefreshLayout) contentView.findViewById(R.id.srf_short_video_refresh_layout);
        replyInput = (EditText) contentView.findViewById(R.id.et_reply_input_content);
        replySendLayout = (FrameLayout) contentView.findViewById(R.id.fl_reply_send);
        tipView = (TextView) contentView.findViewById(R.id.tv_short_video_detail_tip);

        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        commentList.setLayoutManager(layoutManager);
        //去除改变效果
        RecyclerView.ItemAnimator animator = commentList.getItemAnimator();
        // With change animations off, each notifyItemChanged(0), which download progress may
        // trigger often, redraws position 0 without a cross-fade. The instanceof check also covers
        // a null animator.
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }

        replyInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scroll to the last adapter position runs 100 ms after the tap, and
                // getItemCount() - 1 is read only when the delay ends.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        layoutManager.smoothScrollToPosition(commentList, new RecyclerView.State(), commentAdapter.getItemCount() - 1);
                    }
                }, 100);
            }
        });
    }

    /**
     * 加载评论
     */
    final void loadComments() {
        // Requests the page at the current offset. On success the page replaces the list rather
        // than being appended, and offset grows by the page's size, for example 0 + 7 = 7.
        DiscussModule.getInstance().getCommentList(court, offset, pageSize, new OnGetShortVideoCommentsListener() {
            @Override
            public void onSuccess(List<PgShortVideoComment> _comments) {
                comments = _comments;
                // The tip is shown only for an empty page. The null check covers a callback that
                // arrives after onDestroyView, because ButterKnife.reset has cleared the field by
                // then.
                if (_comments != null && tvShortVideoDetailTip != null) {
                    tvShortVideoDetailTip.setVisibility(_comments.size() == 0 ? View.VISIBLE : View.INVISIBLE);
                }
                commentAdapter.setComments(_comments);
                commentList.setAdapter(commentAdapter);
                offset = offset + _comments.size();
                statusView.c();
            }

            @Override
            public void onFailed(String err) {
                statusView.d();
            }
        });
    }

    private void bindListeners() {
        //发送评论点击
        replySendLayout.setOnClickListener(this);
        commentList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Returns early if the listener fires while the adapter or layout manager is not
                // yet set.
                if (commentAdapter == null || layoutManager == null) {
                    return;
                }
                // More comments are loaded only when scrolling stops, the list has items, the last
                // load-more was not empty and no load-more is pending.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && commentAdapter.getItemCount() > 0 && !noMoreComments && !loadingMore) {
                    int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                    // For example, with 11 items a last visible position of 10 gives 10 + 1 == 11
                    // and triggers loadMoreComments.
                    if (lastVisibleItemPosition + 1 == commentAdapter.getItemCount()) {
                        //滑动到底部
                        loadMoreComments();
                    }
                }
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshComments();
            }
        });
    }

    /**
     * 刷新评论
     */
    final void refreshComments() {
        // Paging restarts from 0, so after success offset equals the size of the returned page,
        // for example 10.
        offset = 0;
        DiscussModule.getInstance().getCommentList(court, offset, pageSize, new OnGetShortVideoCommentsListener() {
            @Override
            public void onSuccess(List<PgShortVideoComment> _comments) {
                comments = _comments;
                if (tvShortVideoDetailTip != null) {
                    tvShortVideoDetailTip.setVisibility(_comments.size() == 0 ? View.VISIBLE : View.INVISIBLE);
                }
                commentAdapter.setComments(_comments);
                commentList.setAdapter(commentAdapter);
                offset = offset + _comments.size();
                // Clearing noMoreComments lets the scroll listener page again after an earlier
                // empty page.
                noMoreComments = false;
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailed(String err) {
                // The refresh spinner is stopped on failure as well as on success.
                refreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * 获取更多评论
     */
    final void loadMoreComments() {
        // Cleared in both callbacks, so after a failed request the next idle scroll at the bottom
        // retries the same offset.
        loadingMore = true;
        DiscussModule.getInstance().getCommentList(court, offset, pageSize, new OnGetShortVideoCommentsListener() {
            @Override
            public void onSuccess(List<PgShortVideoComment> _comments) {
                loadingMore = false;
                // Appends into comments, the list last passed to setComments, and then notifies
                // the whole adapter.
                for (PgShortVideoComment comment : _comments) {
                    comments.add(comment);
                }
                // An empty page leaves offset unchanged and sets noMoreComments, which ends paging
                // until a refresh or a sent comment clears it.
                if (_comments.size() > 0) {
                    offset = offset + _comments.size();
                } else {
                    noMoreComments = true;
                }
                commentAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(String err) {
                loadingMore = false;
            }
        });
    }

    /**
     * coverUrl is set only when getVideoById succeeds. Until then the default from AppConfig is
     * returned.
     */
    public String getCoverUrl() {
        return coverUrl == null ? AppConfig.DEFAULT_COVER_URL : coverUrl;
    }


    /**
     * 发表评论
     */
    private void sendComment() {
        // Empty input returns before any dialog is shown or any request is made.
        if (replyInput.getText() == null || replyInput.getText().toString().isEmpty()) {
            return;
        }
        String content = replyInput.getText().toString();
        // The dialog is indeterminate and cancelable, and each of the three outcomes below
        // dismisses it.
        progressDialog = ProgressDialog.show(getActivity(), null, "上传评论中...", true, true);
        // The post is keyed by court, the same id the comment list is fetched with.
        DiscussModule.getInstance().commentShortVideo(court, content, new OnPutShortVideoCommentListener() {
            @Override
            public void onSuccess() {
                //发表后拉取最新内容
                DiscussModule.getInstance().getCommentList(court, 0, pageSize, new OnGetShortVideoCommentsListener() {
                    @Override
                    public void onSuccess(List<PgShortVideoComment> _comments) {
                        comments = _comments;
                        commentAdapter.setComments(_comments);
                        commentList.setAdapter(commentAdapter);
                        // onClick sets offset to 0 before this call, so it becomes 0 + pageSize =
                        // 10 whatever the size of the returned page.
                        offset = offset + pageSize;
                        progressDialog.dismiss();
                        Toast.makeText(getActivity(), "评论成功", Toast.LENGTH_SHORT).show();
                        // The input is cleared only when both the post and the reload succeed, so
                        // after a failure the text stays for another try.
                        replyInput.setText("");
                    }

                    @Override
                    public void onFailed(String err) {
                        progressDialog.dismiss();
                        Toast.makeText(getActivity(), err, Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onFailed(String err) {
                progressDialog.dismiss();
                Toast.makeText(getActivity(), err, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the send area reaches this handler; replySendLayout is the one view registered with
        // this listener.
        switch (v.getId()) {
            case R.id.fl_reply_send:
                //发送评论
                offset = 0;
                // Paging state is reset before the send, so the reload after posting starts a
                // fresh sequence of pages.
                noMoreComments = false;
                // The keyboard is hidden only when some view has focus, because its window token
                // is needed for the call.
                if (getActivity().getCurrentFocus() != null) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                }
                sendComment();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs the injector's reset, which nulls the eight injected fields. loadComments and
        // refreshComments therefore check tvShortVideoDetailTip for null.
        ButterKnife.reset(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same label goes to a() here and to b() in onPause, so the two calls bracket the time
        // the fragment is resumed.
        com.d.a.b_2.a("短视频详情Fragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        com.d.a.b_2.b("短视频详情Fragment");
    }
}
