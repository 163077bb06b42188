/*
 * Shows one of three guide pages. The page index and title are passed in the arguments bundle,
 * read back in onCreate, and the index picks a fixed heading and description for the layout.
 */
package com.midero.usermodule.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midero.usermodule.ui.R;

public class GuideFragment extends Fragment {
	public static final String TITLE = "TITLE";
	public static final String PAGE = "PAGE";

	public int mPage;
	private String mTitle;

	// newInstance constructor for creating fragment with arguments
	public static GuideFragment newInstance(int page, String title) {
		GuideFragment fragmentFirst = new GuideFragment();
		Bundle args = new Bundle();
		args.putInt(PAGE, page);
		args.putString(TITLE, title);
		fragmentFirst.setArguments(args);
		return fragmentFirst;
	}

	// Store instance variables based on arguments passed

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before onCreateView, so mPage is set when initView reads it.
		mPage = getArguments().getInt(PAGE);
		mTitle = getArguments().getString(TITLE);
	}

	// Inflate the view for the fragment based on layout XML
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_guide, container, false);
		initView(view);
		return view;
	}

	private void initView(View view) {
		TextView course_title = (TextView) view
				.findViewById(R.id.tv_course_title);
		TextView course_info = (TextView) view.findViewById(R.id.tv_course_info);

		// Any index other than 0, 1 or 2 leaves the layout's default text in place.
		switch (mPage) {
		case 0:
			course_title.setText("创新的众译学习模式");
			course_info.setText("创新的视频众译模式，真实的语境给你真实的语言锻炼");
			break;
		case 1:
			course_title.setText("超有意思的视频内容");
			course_info
					.setText("包罗万象的海外视频，从科普到娱乐，从自然到人文，从旅游到美食，带你领略全球最有趣的视频");
			break;
		case 2:
			course_title.setText("手机上的字幕组");
			course_info.setText("人人都能成为字幕君，爱翻译，想翻译，那就来吧");
			break;
		}
	}
}
