/*
 * Gathers what an introduction view needs: the description HTML and cover URL from a database
 * Course, plus authors and a university that the caller has already built.
 */
package com.talverex.mooc.business.ui.obj;

import com.talverex.mooc.business.db.entity.Course;

import java.util.List;

public class CourseIntroduction {

    private List<Author> authors;
    private String courseCover;
    private String courseDescHtml;
    private University university;

    public List<Author> getAuthors() {
        return authors;
    }

    public void setAuthors(List<Author> authors) {
        this.authors = authors;
    }

    public String getCourseDescHtml() {
        return courseDescHtml;
    }

    public void setCourseDescHtml(String courseDescHtml) {
        this.courseDescHtml = courseDescHtml;
    }

    public University getUniversity() {
        return university;
    }

    public void setUniversity(University university) {
        this.university = university;
    }

    public String getCourseCover() {
        return courseCover;
    }

    public void setCourseCover(String courseCover) {
        this.courseCover = courseCover;
    }

    /**
     * Reads only the description and cover from course, which must be non-null; authorList and
     * university are stored as given, null included.
     */
    public static CourseIntroduction toMe(Course course,
                                          List<Author> authorList, University university) {
        CourseIntroduction courseIntroduction = new CourseIntroduction();
        courseIntroduction.setCourseDescHtml(course.getDescHtml());
        courseIntroduction.setUniversity(university);
        courseIntroduction.setAuthors(authorList);
        courseIntroduction.setCourseCover(course.getCoverUrl());
        return courseIntroduction;
    }
}
