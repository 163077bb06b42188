package com.talverex.mooc.business.db.entity;

import android.content.Context;

import com.talverex.mooc.business.module.VideoModule;

/**
 * A course as recorded on the device (the older record of a joined course): the same fields as
 * {@link Course}.
 */
public class CourseRecord extends Course {

    /** Records joined courses on the device. */
    public static class CourseStoreEditor {
        public static CourseStoreEditor from(Context context) {
            return new CourseStoreEditor();
        }

        /** Records the course as joined, unless it is recorded already. */
        public void add(String courseId) {
            VideoModule.getInstance().addJoinedCourse(courseId, null);
        }
    }
}
