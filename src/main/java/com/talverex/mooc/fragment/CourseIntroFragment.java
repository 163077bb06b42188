/*
 * setCourseDetail must be called before the view is created, since the fields are filled only in
 * onCreateView; setting the course later does not update views already shown. A missing university
 * or description leaves those views as the layout defines them.
 */
package com.talverex.mooc.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talverex.mooc.R;
import com.talverex.mooc.business.ui.obj.CourseDetail;

import org.sufficientlysecure.htmltextview.HtmlTextView;

/**
 * The introduction page of the course detail screen: the course's name, university, number of
 * people who joined and its description. The screen hands the course over with setCourseDetail.
 */
public class CourseIntroFragment extends Fragment {
    private CourseDetail courseDetail;

    public void setCourseDetail(CourseDetail courseDetail) {
        this.courseDetail = courseDetail;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_course_intro, container, false);
        // Without a course the inflated layout is returned unchanged.
        if (courseDetail != null) {
            ((TextView) view.findViewById(R.id.text_name)).setText(courseDetail.getName());
            if (courseDetail.getUniversity() != null) {
                ((TextView) view.findViewById(R.id.text_university)).setText(courseDetail.getUniversity().getName());
            }
            ((TextView) view.findViewById(R.id.text_join_num)).setText(courseDetail.getJoinNum() + "人加入");
            // The description is HTML rendered without loading any images.
            if (courseDetail.getDescHtml() != null) {
                ((HtmlTextView) view.findViewById(R.id.text_desc)).setHtml(courseDetail.getDescHtml(),
                        new HtmlTextView.NoImageGetter());
            }
        }
        return view;
    }
}
