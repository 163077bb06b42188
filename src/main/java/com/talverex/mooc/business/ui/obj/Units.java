/*
 * toUi builds a course unit from a NetUnit. It picks the name with LocaleText.select from the name
 * and English name, then turns each NetVideo into a Video through VideoModule.toVideo, passing the
 * course id and type along.
 */
package com.talverex.mooc.business.ui.obj;

import com.talverex.mooc.business.module.VideoModule;
import com.talverex.mooc.business.net.obj.NetUnit;
import com.talverex.mooc.business.net.obj.NetVideo;
import com.talverex.mooc.business.network.LocaleText;

import java.util.ArrayList;
import java.util.List;

/**
 * A unit of a course: its name and its videos in order.
 */
public class Units {
    private String name;
    private List<Video> videoList;

    public String getName() {
        return name;
    }

    public List<Video> getVideoList() {
        return videoList;
    }

    public static Units toUi(String courseId, int courseType, NetUnit net) {
        Units unit = new Units();
        unit.name = LocaleText.select(net.getName(), net.getEnName());
        unit.videoList = new ArrayList<>();
        // A null video list yields an empty list, not null, so callers can loop over getVideoList
        // without a check.
        if (net.getVideoList() != null) {
            for (NetVideo video : net.getVideoList()) {
                unit.videoList.add(VideoModule.toVideo(courseId, courseType, video));
            }
        }
        return unit;
    }
}
