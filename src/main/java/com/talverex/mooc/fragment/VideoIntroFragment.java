/*
 * Shows a course's introduction. It fetches the course detail for the id given to newInstance and
 * fills in the join count, the translation-request count and mark, the university, the cover, the
 * author rows and the description. It then loads a short list of translations into a horizontal
 * RecyclerView. A successful load stores courseDetail, which the ask button later checks and
 * updates. Asking for a translation is one-way: only a course with isApply 0 sends the request,
 * and a TRUE reply marks it applied and adds one to the shown count. A status layout is wrapped
 * around the container, and the click listener it is built with runs loadCourseDetail again.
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

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.talverex.mooc.R;
import com.talverex.mooc.activity.JoinPeopleListActivity;
import com.talverex.mooc.activity.MassiveActivity;
import com.talverex.mooc.adapter.MassiveTranslateAdapter;
import com.talverex.mooc.business.manager.VideoApi;
import com.talverex.mooc.business.ui.obj.Author;
import com.talverex.mooc.business.ui.obj.CourseDetail;
import com.talverex.mooc.discussbusiness.core.DiscussModule;
import com.talverex.mooc.discussbusiness.core.native_obj.MassiveDetailObj;
import com.talverex.mooc.discussbusiness.listener.OnGetMassiveTranslateListener;
import com.talverex.mooc.util.ImageUrlUtil;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import de.hdodenhof.circleimageview.CircleImageView;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class VideoIntroFragment extends Fragment implements View.OnClickListener {


    RecyclerView recyclerView;
    ImageView coverImage;
    ImageView universityLogo;
    TextView universityName;
    TextView universityCountry;
    LinearLayout authorsContainer;
    TextView descriptionView;
    TextView emptyView;
    TextView joinNumView;
    @InjectView(R.id.ask_img)
    ImageView askImg;
    @InjectView(R.id.ask_count)
    TextView askCount;

    String courseId;
    private TextView massiveEntry;

    /**
     * Created at the end of onViewCreated, after loadCourseDetail has been started; the load and
     * translation callbacks call into it.
     */
    com.goyourfly.b.a_2 statusLayout;

    private View joinPeopleEntry;
    @InjectView(R.id.container)
    FrameLayout container;

    /**
     * Null until the first detail load succeeds, and onAskClick does nothing while it is null.
     */
    CourseDetail courseDetail;
    String courseName;
    public VideoIntroFragment() {

    }

    @OnClick(R.id.ask_layout)
    public void onAskClick() {

        if(courseDetail==null){

            return;
        }


        // Only a course not yet applied for sends the request; once isApply is 1, further taps do
        // nothing.
        if(courseDetail.getIsApply()==0){
            VideoApi.getInstance().applyTranslate(courseId)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean applyed) {

                            updateAskState(applyed);


                        }

                        public void updateAskState(Boolean applyed) {
                            // A null or false reply leaves the course state and the view
                            // unchanged.
                            if (!Boolean.TRUE.equals(applyed)) {
                                return;
                            }
                            courseDetail.setIsApply(1);

                            askImg.setImageResource(R.drawable.ic_video_ask_mark_finished);
                            // The stored apply number is not raised, so one is added for display.
                            // For example, 999 becomes (999+1)/1000 = 1 and shows 1K, and 1499
                            // also shows 1K because integer division drops the remainder.
                            if((courseDetail.getApplyTranslateNumber()+1)<1000){

                                askCount.setText((courseDetail.getApplyTranslateNumber()+1)+" 求译");
                            }else {

                                askCount.setText(((courseDetail.getApplyTranslateNumber()+1)/1000)+ "K 求译");
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {

                            logError(throwable);
                        }

                        public void logError(Throwable throwable) {
                            throwable.printStackTrace();
                        }
                    });
        }
    }

    /**
     * The id and name travel in the arguments Bundle and are read back in onCreate. The fragment
     * must be created this way, or getArguments returns null there.
     */
    public static VideoIntroFragment newInstance(String courseId, String courseName) {
        VideoIntroFragment videoIntroFragment = new VideoIntroFragment();
        Bundle args = new Bundle();
        args.putString("id", courseId);
        args.putString("name", courseName);
        videoIntroFragment.setArguments(args);
        return videoIntroFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        courseId = getArguments().getString("id");
        courseName = getArguments().getString("name");
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_video_intro, container, false);

        ButterKnife.inject(this, view);
        return view;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews runs first because bindListeners and the load callbacks use the views it looks
        // up.
        initViews(view);
        bindListeners();
        loadCourseDetail();



        // The listener given here starts the whole detail load again, which in turn reloads the
        // translations.
        statusLayout = com.goyourfly.b.a_2.a(getContext().getApplicationContext(), container)
                .a(R.layout.layout_status_error)
                .b(R.layout.layout_status_loading)
                .a(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        loadCourseDetail();
                    }
                })
                .b();

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


    }

    private void initViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.massive_rv);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(llm);

        universityLogo = (ImageView) view.findViewById(R.id.iv_university_logo);
        coverImage = (ImageView) view.findViewById(R.id.iv_cover);


        universityName = (TextView) view.findViewById(R.id.tv_university_name);
        universityCountry = (TextView) view.findViewById(R.id.tv_university_blocation);
        massiveEntry = (TextView) view.findViewById(R.id.tv_massive_entry);

        emptyView = (TextView) view.findViewById(R.id.empty_msg);

        descriptionView = (TextView) view.findViewById(R.id.tv_description);
        authorsContainer = (LinearLayout) view.findViewById(R.id.authors_container);


        joinNumView = (TextView) view.findViewById(R.id.join_num);
        joinPeopleEntry = view.findViewById(R.id.join_people_entry);

        // The entry passes both the course id and the name to the people list.
        joinPeopleEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Intent intent = new Intent(getActivity(), JoinPeopleListActivity.class);
                intent.putExtra("courseId", courseId);
                intent.putExtra("name", courseName);
                startActivity(intent);
            }
        });
    }

    final void loadCourseDetail() {


        // The request is wrapped together with this fragment before subscribing. It runs on a new
        // thread, and results are delivered on the main thread, where views may be touched.
        rx.android.a.a_2.a(this, VideoApi.getInstance().getCourseDetail(courseId))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CourseDetail>() {
                    @Override
                    public void call(CourseDetail courseDetail) {

                        bindCourseDetail(courseDetail);
                    }

                    public void bindCourseDetail(CourseDetail courseDetail) {


                        // The translation request starts before the detail is stored, and every
                        // successful load, including a retry, starts a new one.
                        loadMassiveTranslate();

                        VideoIntroFragment.this.courseDetail = courseDetail;
                        joinNumView.setText("" + courseDetail.getJoinNum());

                        // Same display rule as after an ask: below 1000 the exact number shows,
                        // otherwise whole thousands with a K, so 2500 shows 2K.
                        if((courseDetail.getApplyTranslateNumber())<1000){

                            askCount.setText((courseDetail.getApplyTranslateNumber())+" 求译");
                        }else {

                            askCount.setText(((courseDetail.getApplyTranslateNumber())/1000)+ "K 求译");
                        }

                        if(courseDetail.getIsApply()==0){
                            askImg.setImageResource(R.drawable.ic_video_ask);
                        }else {
                            askImg.setImageResource(R.drawable.ic_video_ask_mark_finished);
                        }


                        // The cover image is also loaded only inside this branch, so a detail
                        // without a university leaves the cover as laid out.
                        if (courseDetail.getUniversity() != null) {
                            com.goyourfly.a.a_2.b("UniversityUrl:" + courseDetail.getUniversity().getIconUrl());
                            Picasso.with(getActivity()).load(courseDetail.getUniversity().getIconUrl()).a(R.drawable.default_university_bg).into(universityLogo);


                            universityName.setText(courseDetail.getUniversity().getName());
                            universityCountry.setText(courseDetail.getUniversity().getCountry());


                            // The cover URL is first resized to the pixel width of
                            // px_coursecell_image_width.
                            Picasso.with(getContext()).load(ImageUrlUtil.getResizedUrl(courseDetail.getCoverUrl(), getResources().getDimensionPixelSize(R.dimen.px_coursecell_image_width))).a(R.drawable.default_course).into(coverImage);

                        }


                        // Clearing first keeps a repeated load from adding a second set of author
                        // rows.
                        authorsContainer.removeAllViews();
                        for (final Author author : courseDetail.getAuthor()) {


                            // Each row is inflated without a parent and attached by the addView
                            // call at the end of the loop.
                            View authorView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_author, null, false);
                            CircleImageView authorIcon = (CircleImageView) authorView.findViewById(R.id.author_icon);
                            TextView authorName = (TextView) (authorView.findViewById(R.id.author_name));

                            TextView authorTitle = (TextView) (authorView.findViewById(R.id.author_title));
                            Picasso.with(getActivity()).load(author.getIconUrl()).a(R.drawable.default_user_center).into(authorIcon);
                            authorName.setText(author.getName());


                            authorTitle.setText(author.getJobTile());

                            authorsContainer.addView(authorView);

                        }

                        // The description arrives as HTML and is shown as styled text.
                        descriptionView.setText(Html.fromHtml(courseDetail.getDescHtml()));

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                        onLoadError(throwable);
                    }

                    // A failed detail load prints the trace, then makes the same status-layout
                    // call as a failed translation load.
                    public void onLoadError(Throwable throwable) {
                        throwable.printStackTrace();

                        statusLayout.d();
                    }
                });

    }


    private void bindListeners() {

        massiveEntry.setOnClickListener(this);
    }

    final void loadMassiveTranslate() {
        // A new adapter is made on each call and is set on the list only when there are items.
        final MassiveTranslateAdapter adapter = new MassiveTranslateAdapter(getActivity());
        DiscussModule.getInstance().getMassiveTranslate(courseId, 0, 5, new OnGetMassiveTranslateListener() {
            @Override
            public void onGetSuccess(MassiveDetailObj massiveDetailObj) {

                statusLayout.c();
                // Null and empty lists are treated alike: the list is hidden but keeps its space,
                // and the empty message is shown.
                if (massiveDetailObj.getMassiveTranslateObjList() == null || massiveDetailObj.getMassiveTranslateObjList().isEmpty()) {
                    recyclerView.setVisibility(View.INVISIBLE);
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    adapter.setData(massiveDetailObj.getMassiveTranslateObjList());
                    recyclerView.setAdapter(adapter);
                }


            }

            @Override
            public void onFailed(String msg) {
                statusLayout.d();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // The same label is passed here and in onPause, so the two calls bracket the time this
        // page is resumed.
        MobclickAgent.a("视频介绍Fragment");
    }

    @Override
    public void onPause() {
        super.onPause();

        MobclickAgent.b("视频介绍Fragment");
    }

    @Override
    public void onClick(View v) {
        // Only the massive entry is registered with this listener, in bindListeners, and
        // MassiveActivity receives only the course id.
        if (v.getId() == R.id.tv_massive_entry) {
            Intent intent = new Intent(getActivity(), MassiveActivity.class);
            intent.putExtra("courseId", courseId);
            startActivity(intent);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the injected view fields when the view hierarchy goes away; the fields set in
        // initViews are not cleared.
        ButterKnife.reset(this);
    }
}
