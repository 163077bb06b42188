/*
 * Shows the introduction tab of a course: it fetches a CourseDetail for the course id passed
 * through newInstance, then fills in the school, cover, author rows, description, joined count and
 * translation-request counter. onCreate reads the arguments, onCreateView inflates the layout and
 * binds the annotated views, and onViewCreated finds the remaining views, wires the clicks, starts
 * the load and wraps the container in a loading holder whose retry reruns the load. The loaded
 * detail is kept in courseDetail, which the translation-request click reads and updates. Clicks on
 * the joined count and on the more link open other activities with the course id.
 */
package com.talverex.mooc.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talverex.mooc.R;
import com.talverex.mooc.activity.JoinPeopleListActivity;
import com.talverex.mooc.activity.MassiveActivity;
import com.talverex.mooc.business.module.VideoModule;
import com.talverex.mooc.business.ui.obj.Author;
import com.talverex.mooc.business.ui.obj.CourseDetail;
import com.talverex.mooc.util.ImageUrlUtil;
import com.talverex.mooc.view.CircleImageView;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import rx.android.app.AppObservable;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 视频详情钟的简介信息
 */
public class CourseVideoIntroFragment extends Fragment implements View.OnClickListener {

    private ImageView universityIcon;//学校图标

    private ImageView coverImage;
    private TextView school;//学校名称
    private TextView country;//学校所在国家名称
    private TextView moreMassive;//更多的Massive的相关的课程点击按钮

    private TextView massive;//显示massive信息的地方
    private TextView desc;//课程描述

    private TextView join_num;
    private View join_layout;

    private LinearLayout countryLayout;

    /**
     * Course id from the arguments; sent to the detail and translation requests and put into the
     * intent of every activity this fragment starts.
     */
    private String id;

    private String name;

    private RecyclerView massiveRecyclerView;

    /**
     * Null until the first load succeeds; onAskClick does nothing while it is null.
     */
    private CourseDetail courseDetail;

    @BindView(R.id.ask_count)
    TextView askCount;

    @BindView(R.id.ask_img)
    ImageView askImg;
    /**
     * Sends a translation request only when the detail has loaded and getIsApply is 0; the success
     * handler sets the flag to 1 and shows the added icon, so later clicks send no new request.
     */
    @OnClick(R.id.ask_for_translate_layout)
    public void onAskClick() {
        if (courseDetail == null) {
            return;
        }

        if (courseDetail.getIsApply() == 0) {
            VideoModule.getInstance().applyTranslate(id).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean aBoolean) {
                            onApplySuccess(aBoolean);
                        }

                        private void onApplySuccess(Boolean aBoolean) {
                            courseDetail.setIsApply(1);
                            askImg.setImageResource(R.drawable.drw_short_video_detail_qiuyi_added);
                            // The shown number is the loaded count plus one, e.g. 999 gives 1000,
                            // which is not below 1000, so the label becomes 1000 / 1000 = 1, shown
                            // as 1K.
                            if (courseDetail.getApplyTranslateNumber() + 1 < 1000) {
                                askCount.setText((courseDetail.getApplyTranslateNumber() + 1) + " " + "求译");
                            } else {
                                askCount.setText((courseDetail.getApplyTranslateNumber() + 1) / 1000 + "K " + "求译");

                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            onError(throwable);
                        }

                        // A failure is only printed; the flag stays 0, so the user can click
                        // again.
                        private void onError(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    });

        }
    }

    /**
     * Built in onViewCreated around container; switches between the loading layout, the error
     * layout and the content.
     */
    private com.goyourfly.loading.LoadingHolder loadingHolder;

    @BindView(R.id.container)
    FrameLayout container;

    /**
     * @param id   课程ID
     * @param name 课程名称
     */
    public static CourseVideoIntroFragment newInstance(String id, String name) {
        // The fragment must be created through this method: onCreate reads the id and name
        // arguments, and getArguments() returns null otherwise.
        CourseVideoIntroFragment fragment = new CourseVideoIntroFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("name", name);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        id = getArguments().getString("id");
        name = getArguments().getString("name");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_course_intro_for_videolist_activity, container, false);
        ButterKnife.bind(this, root);
        return root;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The order below matters: initViews finds moreMassive before bindListeners uses it, and
        // load results come back through the main-thread queue, so they are handled after
        // loadingHolder is assigned at the end of this method.
        super.onViewCreated(view, savedInstanceState);

        //初始化view的相关信息
        initViews(view);

        //绑定监听器
        bindListeners();
        //加载数据
        loadCourseDetail();

        //设置loading指示器
        loadingHolder = com.goyourfly.loading.LoadingHolder.with(getContext().getApplicationContext(), container).loadingLayout(R.layout.layout_loading_realy_white).errorLayout(R.layout.layout_loading_error).retryListener(new View.OnClickListener() {
            // The error layout's retry runs the whole detail load again.
            @Override
            public void onClick(View v) {
                loadCourseDetail();
            }
        }).build();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


    }

    /**
     * 初始化view,x控件绑定
     *
     * @param rootView rootView
     */
    private void initViews(View rootView) {
        massiveRecyclerView = (RecyclerView) rootView.findViewById(R.id.rcl_massive_head);
        // A horizontal LinearLayoutManager makes the massive row scroll sideways.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        massiveRecyclerView.setLayoutManager(layoutManager);
        universityIcon = (ImageView) rootView.findViewById(R.id.iv_fragment_course_intro_for_video_list_university_icon);
        coverImage = (ImageView) rootView.findViewById(R.id.image_cover);
        school = (TextView) rootView.findViewById(R.id.tv_fragment_course_intro_for_video_list_university_name);
        country = (TextView) rootView.findViewById(R.id.tv_fragment_course_intro_for_video_list_country);
        moreMassive = (TextView) rootView.findViewById(R.id.tv_fragment_course_intro_for_video_list_more_massive);
        massive = (TextView) rootView.findViewById(R.id.tv_massive_tip);
        desc = (TextView) rootView.findViewById(R.id.tv_fragment_course_intro_for_video_list_course_desc);
        countryLayout = (LinearLayout) rootView.findViewById(R.id.ll_fragment_course_intro_for_video_list_country);
        join_num = (TextView) rootView.findViewById(R.id.text_join_num);
        join_layout = rootView.findViewById(R.id.layout_join_num);

        // Opens the list of joined people, passing the course id as courseId and the course name
        // as name.
        join_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), JoinPeopleListActivity.class);
                intent.putExtra("courseId", id);
                intent.putExtra("name", name);
                startActivity(intent);
            }
        });

    }

    /**
     * 加载课程详情
     */
    private void loadCourseDetail() {
        // Fetches on a new thread and delivers on the main thread; success fills the views and
        // shows the content, failure shows the error layout.
        Observable<CourseDetail> detailObservable = VideoModule.getInstance().getCourseDetail(id);
        AppObservable.bindFragment(this, detailObservable)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CourseDetail>() {
                    @Override
                    public void call(CourseDetail courseDetail) {
                        onDetailLoaded(courseDetail);
                    }

                    private void onDetailLoaded(CourseDetail detail) {
                        // Stored so onAskClick can read and update it.
                        courseDetail = detail;
                        join_num.setText("" + detail.getJoinNum());

                        // Counts of 1000 and more are shown in thousands with integer division,
                        // e.g. 1234 gives 1234 / 1000 = 1 and reads 1K; 999 stays 999.
                        if (detail.getApplyTranslateNumber() < 1000) {
                            askCount.setText(detail.getApplyTranslateNumber() + " " + "求译");
                        } else {
                            askCount.setText((detail.getApplyTranslateNumber() / 1000) + "K " + "求译");

                        }
                        if (detail.getIsApply() == 0) {
                            askImg.setImageResource(R.drawable.drw_short_video_detail_qiuyi);
                        } else {
                            askImg.setImageResource(R.drawable.drw_short_video_detail_qiuyi_added);
                        }
                        // The school icon, name, country and the course cover are set only when
                        // the detail has a university; the cover URL is resized to the market
                        // header height.
                        if (detail.getUniversity() != null) {
                            com.goyourfly.log.Logger.debug("UniversityUrl:" + detail.getUniversity().getIconUrl());
                            Picasso.with(getActivity()).load(detail.getUniversity().getIconUrl()).placeholder(R.drawable.place_holder_university).into(universityIcon);
                            school.setText(detail.getUniversity().getName());
                            country.setText(detail.getUniversity().getCountry());
                            Picasso.with(getContext())
                                    .load(ImageUrlUtil.getResizedUrl(detail.getCoverUrl(), getResources().getDimensionPixelSize(R.dimen.market_header_height)))
                                    .placeholder(R.drawable.place_holder_market_cover)
                                    .into(coverImage);
                        }
                        // One item_author_list row per author is appended to countryLayout; the
                        // list must be non-null, and an empty list adds nothing.
                        for (Author author : detail.getAuthor()) {
                            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_author_list, null, false);

                            CircleImageView icon = (CircleImageView) view.findViewById(R.id.civ_item_author_icon);
                            // These locals shadow the name and desc fields only inside the loop.
                            TextView name = (TextView) view.findViewById(R.id.tv_item_author_name);
                            TextView desc = (TextView) view.findViewById(R.id.tv_item_author_desc);

                            Picasso.with(getActivity()).load(author.getIconUrl()).placeholder(R.drawable.place_holder_user_icon).into(icon);
                            name.setText(author.getName());
                            desc.setText(author.getJobTile());
                            countryLayout.addView(view);
                        }

                        // Here desc is the field again, the course description view; the
                        // description HTML is rendered as styled text.
                        desc.setText(Html.fromHtml(detail.getDescHtml()));
                        // The loading layout is hidden only after every view has been filled.
                        loadingHolder.showContent();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onError(throwable);
                    }

                    private void onError(Throwable throwable) {
                        throwable.printStackTrace();
                        // Shows the error layout, whose retry button calls loadCourseDetail again.
                        loadingHolder.showError();

                    }
                });
    }


    /**
     * 绑定监听程序
     */
    private void bindListeners() {
        moreMassive.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        // Starts the analytics page timing; the name must match the one passed to onPageEnd in
        // onPause.
        super.onResume();
        //友盟统计
        MobclickAgent.onPageStart("视频介绍Fragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        //友盟统计
        MobclickAgent.onPageEnd("视频介绍Fragment");
    }

    @Override
    public void onClick(View v) {
        // Only the more link is registered with this listener, through bindListeners; it opens
        // MassiveActivity with the course id.
        switch (v.getId()) {
            case R.id.tv_fragment_course_intro_for_video_list_more_massive:
                Intent intent = new Intent(getActivity(), MassiveActivity.class);
                intent.putExtra("courseId", id);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
