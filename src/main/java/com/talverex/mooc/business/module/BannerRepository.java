/*
 * Wraps five server calls for course-market data and turns each reply into UI objects. Each method
 * puts its arguments as strings into a fresh parameter map and hands it to Api.observe with the
 * reply class. A map step then passes the reply's result to Api.check before reading its data, and
 * converts the data element by element. A null data array becomes an empty list or array rather
 * than null. The singleton keeps no state besides itself.
 */
package com.talverex.mooc.business.module;

import com.talverex.mooc.business.net.obj.NetBanner;
import com.talverex.mooc.business.net.obj.NetCategory;
import com.talverex.mooc.business.net.obj.NetCourse;
import com.talverex.mooc.business.net.obj.NetCourseMarket;
import com.talverex.mooc.business.net.obj.NetGetBannerList;
import com.talverex.mooc.business.net.obj.NetGetCategoryList;
import com.talverex.mooc.business.net.obj.NetGetCourseList;
import com.talverex.mooc.business.net.obj.NetGetCourseMarket;
import com.talverex.mooc.business.net.obj.NetGetCoursePreviewImages;
import com.talverex.mooc.business.network.Api;
import com.talverex.mooc.business.ui.obj.Banner;
import com.talverex.mooc.business.ui.obj.Category;
import com.talverex.mooc.business.ui.obj.CourseDetail;
import com.talverex.mooc.business.ui.obj.CourseMarket;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

/**
 * The course market from the server: the banners of a page, a course type's market rows, its
 * categories, its course lists a page at a time, and a course's preview images.
 */
public class BannerRepository {
    private static BannerRepository instance;

    /**
     * Synchronized so that two threads calling at the same moment still create and share one
     * instance.
     */
    public static synchronized BannerRepository getInstance() {
        if (instance == null) {
            instance = new BannerRepository();
        }
        return instance;
    }

    /** The banners of the page of the given type (GetBannerList). */
    public Observable<List<Banner>> getBanners(String type) {
        // Each call builds its own map, so concurrent requests never share parameters.
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        return Api.observe("GetBannerList", params, NetGetBannerList.class)
                .map(new Func1<NetGetBannerList, List<Banner>>() {
                    @Override
                    public List<Banner> call(NetGetBannerList net) {
                        // The result is checked before the data is touched; an exception thrown
                        // inside map reaches the subscriber as onError, and no list is emitted.
                        Api.check(net.getResult());
                        List<Banner> banners = new ArrayList<>();
                        // A reply without data yields an empty list, so subscribers can iterate
                        // without a null check.
                        if (net.getData() != null) {
                            for (NetBanner banner : net.getData()) banners.add(Banner.toUi(banner));
                        }
                        return banners;
                    }
                });
    }

    /** The market rows of a course type (GetCourseMarket), each with its first courses. */
    public Observable<List<CourseMarket>> loadCourseMarkets(int courseType) {
        Map<String, String> params = new HashMap<>();
        // Ints go over the wire as decimal strings, e.g. course type 3 becomes "3".
        params.put("courseType", String.valueOf(courseType));
        return Api.observe("GetCourseMarket", params, NetGetCourseMarket.class)
                .map(new Func1<NetGetCourseMarket, List<CourseMarket>>() {
                    @Override
                    public List<CourseMarket> call(NetGetCourseMarket net) {
                        Api.check(net.getResult());
                        List<CourseMarket> markets = new ArrayList<>();
                        if (net.getData() != null) {
                            for (NetCourseMarket market : net.getData()) markets.add(CourseMarket.toUi(market));
                        }
                        return markets;
                    }
                });
    }

    /** The categories of a course type with their course counts (GetCategoryList). */
    public Observable<List<Category>> getCategories(int courseType, String version) {
        Map<String, String> params = new HashMap<>();
        params.put("courseType", String.valueOf(courseType));
        // The version is passed through unchanged, alongside the course type.
        params.put("version", version);
        return Api.observe("GetCategoryList", params, NetGetCategoryList.class)
                .map(new Func1<NetGetCategoryList, List<Category>>() {
                    @Override
                    public List<Category> call(NetGetCategoryList net) {
                        Api.check(net.getResult());
                        List<Category> categories = new ArrayList<>();
                        if (net.getData() != null) {
                            for (NetCategory category : net.getData()) categories.add(Category.toUi(category));
                        }
                        return categories;
                    }
                });
    }

    /**
     * A page of a course type's courses (GetCourseList), in one category when categoryId is
     * given; flag 1 lists the newest first, 2 the most joined first.
     */
    public Observable<List<CourseDetail>> getCourses(int courseType, String categoryId, int flag, int offset, int limit) {
        Map<String, String> params = new HashMap<>();
        params.put("courseType", String.valueOf(courseType));
        // HashMap accepts a null value, so a null categoryId is stored under its key and the map
        // goes to Api.observe as is.
        params.put("categoryId", categoryId);
        params.put("flag", String.valueOf(flag));
        params.put("offset", String.valueOf(offset));
        // The page size is sent under the name "count"; with offset 20 and limit 10 the request
        // asks for the third page of ten.
        params.put("count", String.valueOf(limit));
        return Api.observe("GetCourseList", params, NetGetCourseList.class).map(TO_DETAILS);
    }

    /**
     * Holds no state, so one static instance serves every getCourses call and can be reused within
     * the package; each course is converted with CourseDetail.toUi2.
     */
    static final Func1<NetGetCourseList, List<CourseDetail>> TO_DETAILS = new Func1<NetGetCourseList, List<CourseDetail>>() {
        @Override
        public List<CourseDetail> call(NetGetCourseList net) {
            Api.check(net.getResult());
            List<CourseDetail> courses = new ArrayList<>();
            if (net.getData() != null) {
                for (NetCourse course : net.getData()) courses.add(CourseDetail.toUi2(course));
            }
            return courses;
        }
    };

    /** The addresses of a course's preview images (GetCoursePreviewImages). */
    public Observable<String[]> getPreviewImages(String courseId) {
        Map<String, String> params = new HashMap<>();
        params.put("courseId", courseId);
        return Api.observe("GetCoursePreviewImages", params, NetGetCoursePreviewImages.class)
                .map(new Func1<NetGetCoursePreviewImages, String[]>() {
                    @Override
                    public String[] call(NetGetCoursePreviewImages net) {
                        Api.check(net.getResult());
                        // Null data becomes a zero-length array, so callers can loop over the
                        // result without checking for null.
                        return net.getData() == null ? new String[0] : net.getData();
                    }
                });
    }
}
