/*
 * Renders one page of a guide pager from its arguments: a title, an image and a bottom text that
 * reads as a progress counter or, on the last page, as a close label. Tapping the bottom text
 * reports this page's index to the host, which must implement OnIntroActionListener or attaching
 * fails. The listener is set in onAttach and cleared in onDetach, so taps outside that span do
 * nothing.
 */
package com.talverex.mooc.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talverex.mooc.R;
import com.talverex.mooc.activity.FirstGuideActivity;

/**
 * A simple {@link Fragment} subclass.
 */
public class GuidePageFragment extends Fragment {
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.image)
    ImageView mImage;
    @BindView(R.id.bottomText)
    TextView mBottomText;

    private int pageCount, pageIndex;
    private int imageRes;
    private String titleText;
    private OnIntroActionListener listener;

    @OnClick(R.id.bottomText)
    public void onBottomTextClick() {
        notifyListener(pageIndex);
    }

    /**
     * A null listener means the fragment is detached, and the tap is dropped.
     */
    public void notifyListener(int index) {
        if (listener != null) {
            listener.onNextPage(index);
        }
    }

    /**
     * The framework recreates fragments through this public no-argument constructor, so page state
     * has to come from the arguments.
     */
    public GuidePageFragment() {

    }

    /**
     * The page count comes from the pager adapter's static pageCount at creation time, so every
     * page shows the same total.
     */
    public static GuidePageFragment newInstance(int pageIndex, String title) {
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE_COUNT, FirstGuideActivity.GuidePagerAdapter.pageCount);
        args.putInt(ARG_PAGE_INDEX, pageIndex);
        args.putString(ARG_TITLE, title);
        GuidePageFragment fragment = new GuidePageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments all stay 0 or null.
            pageIndex = getArguments().getInt(ARG_PAGE_INDEX);
            pageCount = getArguments().getInt(ARG_PAGE_COUNT);
            imageRes = getArguments().getInt(ARG_IMAGE_RES);
            titleText = getArguments().getString(ARG_TITLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_intro, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTitle.setText(titleText);
        mImage.setImageResource(imageRes);
        // pageIndex is zero-based: with pageCount 3, page 0 shows 1/3, page 1 shows 2/3 and page 2
        // shows the close label.
        if (pageIndex == pageCount - 1) {
            mBottomText.setText("关闭");
        } else {
            mBottomText.setText("发现新功能 " + (pageIndex + 1) + "/" + pageCount);
        }
    }

    /**
     * Fails at attach time, not at the first tap, when the host can't receive page events.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnIntroActionListener) {
            listener = (OnIntroActionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnIntroActionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public interface OnIntroActionListener {
        void onNextPage(int pageIndex);
    }

    /**
     * Argument keys; newInstance and onCreate must use the same constants.
     */
    private static final String ARG_PAGE_COUNT = "param0";
    private static final String ARG_PAGE_INDEX = "param1";
    private static final String ARG_TITLE = "param2";
    private static final String ARG_IMAGE_RES = "param3";
}
