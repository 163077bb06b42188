/*
 * An empty class with no fields or methods.
 */
package com.talverex.mooc.business.ui.obj;

public class CourseVideoSubtitleState {
}
