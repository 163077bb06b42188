/*
 * JavaBean for a course introduction: university link, name and country, a list of PgAuthor
 * entries, and reference and description HTML. Accessors store and return values as given, with no
 * checks. setAuthorList keeps the caller's list reference, so later changes to that list show
 * through getAuthorList.
 */
package com.talverex.mooc.obj;

import java.util.List;

public class PgCourseIntroduction {
    private String universityUrl;
    private String universityName;
    private String universityCountry;
    /**
     * Null until set, so code iterating it must handle null.
     */
    private List<PgAuthor> authorList;
    private String courseReferenceHtml;
    private String courseDescHtml;

    public String getUniversityUrl() {
        return universityUrl;
    }

    public void setUniversityUrl(String universityUrl) {
        this.universityUrl = universityUrl;
    }

    public String getUniversityName() {
        return universityName;
    }

    public void setUniversityName(String universityName) {
        this.universityName = universityName;
    }

    public String getUniversityCountry() {
        return universityCountry;
    }

    public void setUniversityCountry(String universityCountry) {
        this.universityCountry = universityCountry;
    }

    public List<PgAuthor> getAuthorList() {
        return authorList;
    }

    public void setAuthorList(List<PgAuthor> authorList) {
        this.authorList = authorList;
    }

    /**
     * The HTML strings are stored verbatim; nothing in this class sanitizes or parses them.
     */
    public String getCourseReferenceHtml() {
        return courseReferenceHtml;
    }

    public void setCourseReferenceHtml(String courseReferenceHtml) {
        this.courseReferenceHtml = courseReferenceHtml;
    }

    public String getCourseDescHtml() {
        return courseDescHtml;
    }

    public void setCourseDescHtml(String courseDescHtml) {
        this.courseDescHtml = courseDescHtml;
    }
}
