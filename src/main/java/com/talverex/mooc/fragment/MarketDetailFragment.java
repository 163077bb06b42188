/*
 * Shows one market course's details: its name, an HTML description and a horizontal strip of
 * preview images that open a full-screen viewer when tapped. newInstance stores the name, the
 * description HTML and the course id in the arguments, and each later step reads them back from
 * there. onCreateView looks up the views, renders the description and wires the more link.
 * onViewCreated then sets the name and asks the banner repository for preview URLs, and that
 * result feeds the preview adapter. onResume and onPause report the start and end of the page to
 * analytics.
 */
package com.talverex.mooc.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talverex.mooc.R;
import com.talverex.mooc.activity.ImageViewDisplayActivity;
import com.talverex.mooc.activity.MassiveActivity;
import com.talverex.mooc.business.module.BannerRepository;
import com.squareup.picasso.Picasso;
import com.umeng.analytics.MobclickAgent;

import org.sufficientlysecure.htmltextview.HtmlTextView;

import rx.android.app.AppObservable;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 课程信息Fragment
 */
public class MarketDetailFragment extends Fragment implements View.OnClickListener {

    /**
     * The description text goes under the key data, which getData reads. The courseId value is
     * used both for the preview lookup and for the MassiveActivity launch.
     */
    public static MarketDetailFragment newInstance(String courseName, String text, String courseId) {
        MarketDetailFragment fragment = new MarketDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("data", text);
        bundle.putString("name", courseName);
        bundle.putString("courseId", courseId);
        fragment.setArguments(bundle);
        return fragment;
    }

    public MarketDetailFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Assumes the arguments were set, as newInstance does. A fragment built with the bare
     * constructor has none, and this call then fails with a NullPointerException.
     */
    public String getData() {
        return getArguments().getString("data");
    }


    private void setupClickListeners() {
        moreMassiveView.setOnClickListener(this);
    }

    private TextView moreMassiveView;
    private RecyclerView headList;

    /**
     * Must run after tipView is assigned in onCreateView, because it sets tipView visible. The
     * head list gets a horizontal layout but starts invisible while the tip shows.
     */
    private void initViews(@NonNull View view) {
        moreMassiveView = (TextView) view.findViewById(R.id.tv_fragment_course_detail_for_marketmore_massive);
        headList = (RecyclerView) view.findViewById(R.id.rcl_fragment_course_detail_for_market_head);

        LinearLayoutManager horizontalManager = new LinearLayoutManager(getActivity());
        horizontalManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        headList.setLayoutManager(horizontalManager);

        headList.setVisibility(View.INVISIBLE);
        tipView.setVisibility(View.VISIBLE);
    }


    /**
     * Replaces the preview adapter with one backed directly by the given URL array. A null array
     * gives an empty strip rather than a crash.
     */
    private void showPreviews(final String[] previews) {
        previewList.setAdapter(new RecyclerView.Adapter() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new PreviewImageViewHolder(LayoutInflater.from(getActivity()).inflate(R.layout.item_preview_image,
                        parent, false));
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
                PreviewImageViewHolder viewHolder = (PreviewImageViewHolder) holder;
                String url = previews[position];
                // Picasso shows the market cover placeholder until the download finishes. It loads
                // into the recycled ImageView, so a reused holder switches to the new URL.
                Picasso.with(getContext()).load(url)
                        .placeholder(R.drawable.place_holder_market_cover)
                        .into(viewHolder.imageView);

                // Each tap hands the whole URL array plus this item's index to the viewer. With
                // three previews, tapping the second opens the viewer at position 1 with all three
                // URLs passed along.
                viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), ImageViewDisplayActivity.class);
                        intent.putExtra("INTENT_IMAGE_PATH", previews);
                        intent.putExtra("INTENT_IMAGE_POSITION", position);
                        startActivity(intent);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return previews == null ? 0 : previews.length;
            }
        });
    }

    private HtmlTextView description;
    private TextView courseNameView;
    private RecyclerView previewList;
    private TextView tipView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_detail_for_detail_activity, container, false);

        description = (HtmlTextView) view.findViewById(R.id.textView);
        tipView = (TextView) view.findViewById(R.id.tv_fragment_course_detail_for_market_tip);
        courseNameView = (TextView) view.findViewById(R.id.course_name);
        previewList = (RecyclerView) view.findViewById(R.id.recycler_view);
        previewList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        // NoImageGetter means images referenced by the description are not loaded, and only the
        // text markup is rendered.
        description.setHtml(getData(), new HtmlTextView.NoImageGetter());

        // initViews depends on tipView from above. It must also come before setupClickListeners,
        // which uses the moreMassiveView that initViews finds.
        initViews(view);
        setupClickListeners();

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The name is set here, after onCreateView has found courseNameView.
        courseNameView.setText(getArguments().getString("name"));
        // The preview lookup is bound to this fragment and runs on a new thread. A failure only
        // prints its stack trace, so no preview adapter is set and the strip stays empty.
        AppObservable.bindFragment(this, BannerRepository.getInstance().getPreviewImages(getArguments().getString("courseId")))
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Action1<String[]>() {
                               @Override
                               public void call(String[] strings) {
                                   showPreviews(strings);
                               }
                           }, new Action1<Throwable>() {
                               @Override
                               public void call(Throwable throwable) {
                                   throwable.printStackTrace();
                               }
                           }
                );
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name, so the analytics page spans
        // only the time the fragment is resumed.
        MobclickAgent.onPageStart("课程市场详情Fragment");
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("课程市场详情Fragment");
    }

    /**
     * Holds one preview tile. The ButterKnife bind call fills imageView from the inflated
     * item_preview_image layout.
     */
    class PreviewImageViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imageView)
        ImageView imageView;


        public PreviewImageViewHolder(View inflate) {
            super(inflate);
            ButterKnife.bind(this, inflate);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the more link is handled. Clicks from any other view fall through and do nothing.
        switch (v.getId()) {
            case R.id.tv_fragment_course_detail_for_marketmore_massive:
                Intent intent = new Intent(getActivity(), MassiveActivity.class);
                // The course id from the arguments is forwarded under the same key, courseId.
                intent.putExtra("courseId", getArguments().getString("courseId"));
                startActivity(intent);
                break;
        }
    }
}
