/*
 * Builds the request URLs for the discussion, reply, praise, short-video comment and
 * translation-chart endpoints. Each constant joins a base of AppConfig.SERVER_URL plus "/d/mooc/"
 * with a JSON endpoint name and a trailing "?". Callers therefore append only the query string.
 * The values are static final Strings, computed once when the class is loaded.
 */
package com.talverex.mooc.discussbusiness.util;

import com.talverex.mooc.config.AppConfig;

public class Constant {

    /**
     * Ends with a slash, so each constant below appends only the endpoint file name. It holds the
     * same string as SBASE_URL.
     */
    private static final String BASE_URL = AppConfig.SERVER_URL + "/d/mooc/";
    /**
     * Delete and short-video comment requests use this second base. All other endpoints use
     * BASE_URL. Both start from the one server setting.
     */
    private static final String SBASE_URL = AppConfig.SERVER_URL + "/d/mooc/";

    /**
     * Like every URL here, it ends in "?", so a caller adds "key=value&..." pairs directly after
     * it without another separator.
     */
    public static final String CREATE_DISCUSS_URL = BASE_URL + "CreateDiscussTopic.json?";
    /**
     * 获取讨论主贴地址
     */
    public static final String GET_DISCUSS_TOPIC_URL = BASE_URL + "GetDiscussTopicList.json?";

    /**
     * 获取所有讨论贴地址
     */
    public static final String GET_ALL_DISCUSS_TOPIC_URL = BASE_URL + "GetAllTopicList.json?";

    /**
     * 获取讨论详细贴地址
     */
    public static final String GET_TOPIC_URL = BASE_URL + "GetDiscussTopic.json?";

    /**
     * 获取讨论回复地址
     */
    public static final String GET_TOPIC_REPLY_URL = BASE_URL + "GetTopicReplyList.json?";

    /**
     * 回复讨论地址
     */
    public static final String REPLY_DISCUSS_TOPIC = BASE_URL + "replyDiscussTopic.json?";
    /***
     * 点赞地址
     */
    public static final String PRAISE_TOPIC = BASE_URL + "PraiseTopic.json?";
    /**
     * 删除讨论贴或回复地址
     */
    public static final String DELETE_TOPIC_OR_REPLY_URL = SBASE_URL + "DeleteTopicOrReply.json?";
    /**
     * 请求评论
     */
    public static final String GET_SHORT_VIDEO_COMMENT_URL = SBASE_URL + "GetShortVideoComments.json?";

    /**
     * 添加短视频评论
     */
    public static final String PUT_SHORT_VIDEO_COMMENT_URL = SBASE_URL + "PutShortVideoComments.json?";
    /**
     * 获取翻译排行地址
     */
    public static final String GET_MASSIVE_URL = BASE_URL + "GetMassiveTranslateCharts.json?";

}
