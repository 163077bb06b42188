package com.talverex.mooc.business.module;

import com.talverex.mooc.business.net.obj.NetGetShortVideos;
import com.talverex.mooc.business.network.Api;
import com.talverex.mooc.business.ui.obj.ShortVideo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

/**
 * Short videos picked for the user: the recommended ones and the ones related to a video.
 */
public class ShortVideoModule {
    private static ShortVideoModule instance;

    /** A list of short videos from the server's answer; empty when it has none. */
    static final Func1<NetGetShortVideos, List<ShortVideo>> VIDEOS = new Func1<NetGetShortVideos, List<ShortVideo>>() {
        @Override
        public List<ShortVideo> call(NetGetShortVideos net) {
            Api.check(net.getResult());
            return net.getData() == null ? new ArrayList<ShortVideo>() : net.getData();
        }
    };

    public static synchronized ShortVideoModule getInstance() {
        if (instance == null) {
            instance = new ShortVideoModule();
        }
        return instance;
    }

    /** A new batch of recommended short videos at each call (GetRecommendShortVideos). */
    public Observable<List<ShortVideo>> getRecommendVideos() {
        return Api.observe("GetRecommendShortVideos", null, NetGetShortVideos.class).map(VIDEOS);
    }

    /** The other short videos of the video's channel (GetRelatedShortVideos). */
    public Observable<List<ShortVideo>> getRelatedShortVideos(String videoId) {
        Map<String, String> params = new HashMap<>();
        params.put("videoId", videoId);
        return Api.observe("GetRelatedShortVideos", params, NetGetShortVideos.class).map(VIDEOS);
    }
}
