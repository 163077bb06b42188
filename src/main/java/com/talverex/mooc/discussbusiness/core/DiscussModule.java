/*
 * Exposes the discussion features to callers: creating topics, listing topics and replies,
 * replying, praising, fetching one topic, the translation leaderboard, short-video comments and
 * deletion. Most public methods read the current username, ask UserModule for a token
 * asynchronously, and only inside that callback build a task subclass and call execute. Each task
 * override checks the result flag in the response, converts network objects into native objects
 * through the private mappers at the bottom, and reports to the caller's listener.
 * getTopicReplyList and getMassiveTranslate skip the user and token step and start their task
 * directly.
 */
package com.talverex.mooc.discussbusiness.core;

import com.goyourfly.log.Logger;
import com.talverex.mooc.discussbusiness.core.native_obj.MassiveDetailObj;
import com.talverex.mooc.discussbusiness.core.native_obj.MassiveTranslateObj;
import com.talverex.mooc.discussbusiness.core.native_obj.PgShortVideoComment;
import com.talverex.mooc.discussbusiness.core.native_obj.ReplyObj;
import com.talverex.mooc.discussbusiness.core.native_obj.TopicAdditional;
import com.talverex.mooc.discussbusiness.core.native_obj.TopicObj;
import com.talverex.mooc.discussbusiness.core.net_obj.NetDiscussTopic;
import com.talverex.mooc.discussbusiness.core.net_obj.NetGetCreateDiscussTopic;
import com.talverex.mooc.discussbusiness.core.net_obj.NetGetDiscussTopic;
import com.talverex.mooc.discussbusiness.core.net_obj.NetGetDiscussTopicList;
import com.talverex.mooc.discussbusiness.core.net_obj.NetGetMassiveTranslate;
import com.talverex.mooc.discussbusiness.core.net_obj.NetGetReplyDiscussTopic;
import com.talverex.mooc.discussbusiness.core.net_obj.NetGetResult;
import com.talverex.mooc.discussbusiness.core.net_obj.NetGetShortVideoComments;
import com.talverex.mooc.discussbusiness.core.net_obj.NetGetTopicReply;
import com.talverex.mooc.discussbusiness.core.net_obj.NetMassiveTranslate;
import com.talverex.mooc.discussbusiness.core.net_obj.NetShortVideoComments;
import com.talverex.mooc.discussbusiness.core.net_obj.NetTopicReply;
import com.talverex.mooc.discussbusiness.listener.OnCreateDiscussTopicListener;
import com.talverex.mooc.discussbusiness.listener.OnDeleteTopicOrReplyListener;
import com.talverex.mooc.discussbusiness.listener.OnGetDiscussTopicListListener;
import com.talverex.mooc.discussbusiness.listener.OnGetDiscussTopicListener;
import com.talverex.mooc.discussbusiness.listener.OnGetMassiveTranslateListener;
import com.talverex.mooc.discussbusiness.listener.OnGetShortVideoCommentsListener;
import com.talverex.mooc.discussbusiness.listener.OnGetTopicReplyListListener;
import com.talverex.mooc.discussbusiness.listener.OnPraiseListener;
import com.talverex.mooc.discussbusiness.listener.OnPutShortVideoCommentListener;
import com.talverex.mooc.discussbusiness.listener.OnReplyDiscussListener;
import com.talverex.mooc.discussbusiness.task.CreateTopicTask;
import com.talverex.mooc.discussbusiness.task.DeleteTopicOrReplyTask;
import com.talverex.mooc.discussbusiness.task.GetBigDiscussTopicListTask;
import com.talverex.mooc.discussbusiness.task.GetDiscussTopicListTask;
import com.talverex.mooc.discussbusiness.task.GetDiscussTopicTask;
import com.talverex.mooc.discussbusiness.task.GetMassiveTranslateChartsTask;
import com.talverex.mooc.discussbusiness.task.GetShortVideoCommentTask;
import com.talverex.mooc.discussbusiness.task.GetTopicReplyTask;
import com.talverex.mooc.discussbusiness.task.PraiseTopicTask;
import com.talverex.mooc.discussbusiness.task.PutShortVideoCommentTask;
import com.talverex.mooc.discussbusiness.task.ReplyDiscussTopicTask;
import com.midero.usermodule.business.UserModule;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Describe: 话题模块接口
 * 1.创建话题
 * 2.查询话题列表
 * 3.查询话题回复列表
 * 4.回复话题
 * 5.根据Id查单个话题
 * 6.听译榜单查询
 */
public class DiscussModule {

    //单例
    private static DiscussModule mDiscussModule;

    /**
     * 得到单例
     *
     * @return
     */
    public static DiscussModule getInstance() {
        // The instance is created lazily on the first call. It holds no fields, so every method
        // works only from its arguments and from UserModule.
        if (mDiscussModule == null) {
            mDiscussModule = new DiscussModule();
        }
        // Later calls return the same object, so callers may keep the result or fetch it again.
        return mDiscussModule;
    }


    /**
     * 发射讨论话题
     *
     * @param topic                       讨论内容
     * @param courseId                    课程id
     * @param onCreateDiscussTopicListener 发射是否成功监听者
     */
    public void createDiscussTopic(final String topic, final String courseId, final OnCreateDiscussTopicListener onCreateDiscussTopicListener) {
        // Delegates with a null additional and a type of 0, which are passed unchanged into
        // CreateTopicTask.
        createDiscussTopic(topic, courseId, null, 0, onCreateDiscussTopicListener);
    }

    /**
     * 发射讨论话题
     *
     * @param topic                       讨论内容
     * @param courseId                    课程id
     * @param onCreateDiscussTopicListener 发射是否成功监听者
     */
    public void createDiscussTopic(final String topic, final String courseId, final TopicAdditional additional, final int type, final OnCreateDiscussTopicListener onCreateDiscussTopicListener) {
        // The username is read when the method is called, before the token arrives, so the creator
        // is whoever is logged in at that moment. getUser() is dereferenced directly, so a user
        // must be present.
        final String creator = UserModule.getInstance().getUser().getUsername();
        // The token comes back asynchronously. The task is built only inside onReceive, so no
        // request is sent until a token exists.
        UserModule.getInstance().getToken(new UserModule.OnReceiveTokenListener() {
            @Override
            public void onReceive(String token, String uid) {
                // The constructor order is token, creator, topic, courseId, additional, type;
                // swapping the two String arguments topic and courseId would still compile.
                new CreateTopicTask(token, creator, topic, courseId, additional, type) {
                    @Override
                    protected void onSuccess(NetGetCreateDiscussTopic netCreateDiscussTopic) {
                        // The parent's handling runs first. The transport succeeding does not mean
                        // the server accepted the topic; the result flag inside the body decides
                        // which listener method runs.
                        super.onSuccess(netCreateDiscussTopic);
                        if (netCreateDiscussTopic.getResult().isResult()) {
                            // The raw network object is handed over as is, without conversion,
                            // unlike the list methods.
                            onCreateDiscussTopicListener.onSuccess(netCreateDiscussTopic);
                        } else {
                            onCreateDiscussTopicListener.onFailed(netCreateDiscussTopic.getResult().getReason());
                        }
                    }

                    // An exception becomes its toString() text, which carries the exception class
                    // name as well as its message.
                    @Override
                    protected void onException(Exception ex) {
                        onCreateDiscussTopicListener.onFailed(ex.toString());
                    }
                }.execute();
            }

            // A failed token request ends the flow here with the token module's message, and no
            // task is created.
            @Override
            public void onError(String errorMsg) {
                onCreateDiscussTopicListener.onFailed(errorMsg);
            }
        });
    }

    /**
     * 获取课程下的话题列表
     *
     * @param courseId      课程Id
     * @param limit         返回条目上限
     * @param offset        偏移量
     * @param onGetDiscussTopicListListener 获取课程下的话题列表监听者
     */
    public void getDiscussTopicList(final String courseId, final int limit, final int offset, final OnGetDiscussTopicListListener onGetDiscussTopicListListener) {
        // Same token-then-task flow as topic creation; here the username goes in as the second
        // constructor argument.
        final String username = UserModule.getInstance().getUser().getUsername();
        UserModule.getInstance().getToken(new UserModule.OnReceiveTokenListener() {
            @Override
            public void onReceive(String token, String uid) {
                // The task takes limit before offset, which matches this method's own parameter
                // order.
                new GetDiscussTopicListTask(token, username, courseId, limit, offset) {
                    @Override
                    protected void onSuccess(NetGetDiscussTopicList netGetDiscussTopicList) {
                        super.onSuccess(netGetDiscussTopicList);
                        if (netGetDiscussTopicList.getResult().isResult()) {
                            // getTopicList maps each network topic through getTopic, so the
                            // listener receives TopicObj instances in server order.
                            onGetDiscussTopicListListener.onGetSuccess(getTopicList(netGetDiscussTopicList));
                        } else {
                            onGetDiscussTopicListListener.onFailed(netGetDiscussTopicList.getResult().getReason());
                        }
                    }

                    @Override
                    protected void onException(Exception ex) {
                        onGetDiscussTopicListListener.onFailed(ex.toString());
                    }
                }.execute();
            }

            @Override
            public void onError(String errorMsg) {
                onGetDiscussTopicListListener.onFailed(errorMsg);
            }
        });
    }

    /**
     * 获取大话题
     * @param topicType     大类型
     * @param limit         返回条目上限
     * @param offset        偏移量
     * @param onGetDiscussTopicListListener 获取课程下的话题列表监听者
     */
    public void getBigDiscussTopicList(final int topicType, final int limit, final int offset, final OnGetDiscussTopicListListener onGetDiscussTopicListListener) {
        // Mirrors getDiscussTopicList but selects topics by topicType instead of courseId, and
        // reports through the same listener type and mapping.
        final String username = UserModule.getInstance().getUser().getUsername();
        UserModule.getInstance().getToken(new UserModule.OnReceiveTokenListener() {
            @Override
            public void onReceive(String token, String uid) {
                // topicType, limit and offset are passed through unchecked; any range rules are
                // left to the task or the server.
                new GetBigDiscussTopicListTask(token, username, topicType, limit, offset) {
                    @Override
                    protected void onSuccess(NetGetDiscussTopicList netGetDiscussTopicList) {
                        super.onSuccess(netGetDiscussTopicList);
                        if (netGetDiscussTopicList.getResult().isResult()) {
                            // Uses the same getTopicList conversion, so both list methods give the
                            // listener identical object shapes.
                            onGetDiscussTopicListListener.onGetSuccess(getTopicList(netGetDiscussTopicList));
                        } else {
                            onGetDiscussTopicListListener.onFailed(netGetDiscussTopicList.getResult().getReason());
                        }
                    }

                    @Override
                    protected void onException(Exception ex) {
                        onGetDiscussTopicListListener.onFailed(ex.toString());
                    }
                }.execute();
            }

            @Override
            public void onError(String errorMsg) {
                onGetDiscussTopicListListener.onFailed(errorMsg);
            }
        });
    }


    /**
     * 获取课程下的话题回复列表
     *
     * @param topicId       话题id
     * @param offset        偏移量
     * @param count         条目上限
     * @param onGetTopicReplyListListener 获取课程下的话题回复列表监听者
     */
    public void getTopicReplyList(String topicId, int offset, int count, final OnGetTopicReplyListListener onGetTopicReplyListListener) {
        // No user lookup and no token: the task gets only topicId, offset and count, and starts at
        // once.
        new GetTopicReplyTask(topicId, offset, count) {
            @Override
            protected void onSuccess(NetGetTopicReply netGetTopicReply) {
                super.onSuccess(netGetTopicReply);
                if (netGetTopicReply.getResult().isResult()) {
                    // getData() is dereferenced for logging before mapping, so a successful
                    // response must carry a non-null reply list.
                    Logger.d("DiscussModule_getTopicReplyList replyObjList : " + netGetTopicReply.getData().toString());
                    // getReplyList converts each NetTopicReply into a ReplyObj, keeping the
                    // server's order.
                    onGetTopicReplyListListener.onGetSuccess(getReplyList(netGetTopicReply));
                } else {
                    onGetTopicReplyListListener.onFailed(netGetTopicReply.getResult().getReason());
                }
            }

            @Override
            protected void onException(Exception ex) {
                onGetTopicReplyListListener.onFailed(ex.toString());
            }
        }.execute();
    }

    /**
     * 回复话题
     *
     * @param topicId                   话题id
     * @param content                   回复内容
     * @param onReplyDiscussListener 是否成功回复话题监听者
     */
    public void replyDiscussTopic(final String topicId, final String content, final OnReplyDiscussListener onReplyDiscussListener) {
        // The creator is captured before the token request, as in the other token-based methods.
        final String creator = UserModule.getInstance().getUser().getUsername();
        UserModule.getInstance().getToken(new UserModule.OnReceiveTokenListener() {
            @Override
            public void onReceive(String token, String uid) {
                // The constructor order is token, creator, topicId, content.
                new ReplyDiscussTopicTask(token, creator, topicId, content) {
                    @Override
                    protected void onSuccess(NetGetReplyDiscussTopic netReplyDiscussTopic) {
                        super.onSuccess(netReplyDiscussTopic);
                        if (netReplyDiscussTopic.getResult().isResult()) {
                            // Success carries no data; a caller that needs the new reply must
                            // fetch the list again.
                            onReplyDiscussListener.onSuccess();
                        } else {
                            onReplyDiscussListener.onFailed(netReplyDiscussTopic.getResult().getReason());
                        }
                    }

                    @Override
                    protected void onException(Exception ex) {
                        onReplyDiscussListener.onFailed(ex.toString());
                    }
                }.execute();
            }

            @Override
            public void onError(String errorMsg) {
                onReplyDiscussListener.onFailed(errorMsg);
            }
        });
    }

    /**
     * 点赞
     *
     * @param topicId                话题
     * @param onPraiseListener 是否点赞成功的监听者
     */
    public void PraiseTopic(final String topicId, final OnPraiseListener onPraiseListener) {
        // Only the topic id and the current username identify the praise; there is no flag to undo
        // it.
        final String username = UserModule.getInstance().getUser().getUsername();
        UserModule.getInstance().getToken(new UserModule.OnReceiveTokenListener() {
            @Override
            public void onReceive(String token, String uid) {
                new PraiseTopicTask(token, username, topicId) {
                    @Override
                    protected void onSuccess(NetGetResult netGetResult) {
                        super.onSuccess(netGetResult);
                        // Logs the flag before branching on it, so every completed praise request
                        // leaves a log line.
                        Logger.d("DiscussModule_PraiseTopic : " + netGetResult.getResult().isResult());
                        if (netGetResult.getResult().isResult()) {
                            onPraiseListener.onSuccess();
                        } else {
                            onPraiseListener.onFailed(netGetResult.getResult().getReason());
                        }

                    }

                    @Override
                    protected void onException(Exception ex) {
                        onPraiseListener.onFailed(ex.toString());
                    }
                }.execute();
            }

            @Override
            public void onError(String errorMsg) {
                onPraiseListener.onFailed(errorMsg);
            }
        });
    }

    /**
     * 根据话题Id查询单个话题
     *
     * @param topicId               话题Id
     * @param onGetDiscussTopicListener 能否根据id查询话题成功的监听
     */
    public void getTopicById(final String topicId, final OnGetDiscussTopicListener onGetDiscussTopicListener) {
        // Null or empty ids fail synchronously, before any user or token lookup. For example,
        // topicId "" calls onFailed at once and sends no request.
        if (topicId == null || topicId.isEmpty()) {
            onGetDiscussTopicListener.onFailed("话题为空");
            return;
        }
        // Reached only with a non-empty id; the username is then read just as in the other
        // methods.
        final String username = UserModule.getInstance().getUser().getUsername();
        UserModule.getInstance().getToken(new UserModule.OnReceiveTokenListener() {
            @Override
            public void onReceive(String token, String uid) {
                new GetDiscussTopicTask(token, username, topicId) {
                    @Override
                    protected void onSuccess(NetGetDiscussTopic netDiscussTopic) {
                        super.onSuccess(netDiscussTopic);
                        if (netDiscussTopic.getResult().isResult()) {
                            // getData() must be non-null on success, since it is logged and then
                            // mapped.
                            Logger.d("DiscussModule_netTopic : " + netDiscussTopic.getData().toString());
                            // The single topic goes through the same getTopic mapping used for
                            // list entries.
                            onGetDiscussTopicListener.onSuccess(getTopic(netDiscussTopic.getData()));
                        } else {
                            onGetDiscussTopicListener.onFailed(netDiscussTopic.getResult().getReason());
                        }

                    }

                    @Override
                    protected void onException(Exception ex) {
                        onGetDiscussTopicListener.onFailed(ex.toString());
                    }
                }.execute();
            }

            @Override
            public void onError(String errorMsg) {
                onGetDiscussTopicListener.onFailed(errorMsg);
            }
        });

    }

    /**
     * 听译榜单
     *
     * @param courseId                       课程Id
     * @param offset                         偏移量
     * @param count                          条目上限
     * @param onGetMassiveTranslateListener 是否获得数据的监听者
     */
    public void getMassiveTranslate(String courseId, int offset, int count, final OnGetMassiveTranslateListener onGetMassiveTranslateListener) {
        // The task takes count before offset, so the order here differs from this method's
        // parameter order (offset, count).
        new GetMassiveTranslateChartsTask(courseId, count, offset) {
            @Override
            protected void onSuccess(NetGetMassiveTranslate netGetMassiveTranslate) {
                super.onSuccess(netGetMassiveTranslate);
                if (netGetMassiveTranslate.getResult().isResult()) {
                    // getMassiveList builds both the per-user leaderboard and the course summary
                    // from this one response.
                    onGetMassiveTranslateListener.onGetSuccess(getMassiveList(netGetMassiveTranslate));
                } else {
                    onGetMassiveTranslateListener.onFailed(netGetMassiveTranslate.getResult().getReason());
                }

            }

            @Override
            protected void onException(Exception ex) {
                onGetMassiveTranslateListener.onFailed(ex.toString());

            }
        }.execute();
    }

    /**
     * 获取短视频课程评论
     *
     * @param offset                      偏移量
     * @param count                       条目个数
     * @param onGetShortVideoCommentsListener 是否获取短视频课程评论信息的监听者
     */
    public void getCommentList(final String courseId, final int offset, final int count, final OnGetShortVideoCommentsListener onGetShortVideoCommentsListener) {
        // This flow passes username before token to its task, the reverse of most other tasks
        // here.
        final String username = UserModule.getInstance().getUser().getUsername();
        UserModule.getInstance().getToken(new UserModule.OnReceiveTokenListener() {
            @Override
            public void onReceive(String token, String uid) {

                // The argument order is username, token, courseId, offset, count.
                new GetShortVideoCommentTask(username, token, courseId, offset, count) {
                    @Override
                    protected void onSuccess(NetGetShortVideoComments commentsObject) {
                        super.onSuccess(commentsObject);
                        // The response is checked for null before its flag. A null response and a
                        // false flag both end in the same fixed message, so the server's reason is
                        // not passed on.
                        if (commentsObject != null && commentsObject.getResult().isResult()) {
                            // getData() is handed straight to getPgShortVideoComment, which
                            // iterates it, so a successful response needs a non-null list.
                            onGetShortVideoCommentsListener.onSuccess(getPgShortVideoComment(commentsObject.getData()));
                        } else {
                            onGetShortVideoCommentsListener.onFailed("获取评论失败");
                        }
                    }

                    @Override
                    protected void onException(Exception ex) {
                        // Exceptions are also reduced to the fixed message rather than the
                        // exception text.
                        onGetShortVideoCommentsListener.onFailed("获取评论失败");
                    }
                }.execute();
            }

            @Override
            public void onError(String errorMsg) {
                onGetShortVideoCommentsListener.onFailed(errorMsg);
            }
        });

    }

    /**
     * 评论短视频
     *
     * @param content                             评论内容
     * @param onPutShortVideoCommentListener 是否获取短视频课程评论信息的监听者
     */
    public void commentShortVideo(final String courseId, final String content, final OnPutShortVideoCommentListener onPutShortVideoCommentListener) {
        // Like getCommentList, this passes username before token.
        final String username = UserModule.getInstance().getUser().getUsername();
        UserModule.getInstance().getToken(new UserModule.OnReceiveTokenListener() {
            @Override
            public void onReceive(String token, String uid) {
                new PutShortVideoCommentTask(username, token, courseId, content) {
                    @Override
                    protected void onSuccess(NetGetResult result) {
                        super.onSuccess(result);
                        // Null and rejected responses share one fixed failure message.
                        if (result != null && result.getResult().isResult()) {
                            onPutShortVideoCommentListener.onSuccess();
                        } else {
                            onPutShortVideoCommentListener.onFailed("评论失败");
                        }
                    }

                    @Override
                    protected void onException(Exception ex) {
                        onPutShortVideoCommentListener.onFailed("评论失败");
                    }
                }.execute();
            }

            @Override
            public void onError(String errorMsg) {
                // Unlike the other methods, a token error is replaced by the fixed message, so the
                // token module's text is dropped.
                onPutShortVideoCommentListener.onFailed("评论失败");
            }
        });

    }

    /**
     * 删除话题或回复
     *
     * @param id                        回复or话题id
     * @param flag                      删除类型标识
     * @param listener                  监听者
     */
    public void deleteTopicOrReply(final String id, final int flag, final OnDeleteTopicOrReplyListener listener) {
        // flag is passed through untouched; its meaning lies with DeleteTopicOrReplyTask and the
        // server.
        final String username = UserModule.getInstance().getUser().getUsername();
        UserModule.getInstance().getToken(new UserModule.OnReceiveTokenListener() {
            @Override
            public void onReceive(String token, String uid) {
                new DeleteTopicOrReplyTask(token, username, id, flag) {
                    @Override
                    protected void onSuccess(NetGetResult result) {
                        super.onSuccess(result);
                        // A null response gets a fixed message, while a non-null response with a
                        // false flag passes the server's reason on to the listener.
                        if (result != null) {
                            if (result.getResult().isResult()) {
                                listener.onSuccess();
                            } else {
                                listener.onFailed(result.getResult().getReason());
                            }
                        } else {
                            listener.onFailed("删除失败");
                        }
                    }

                    @Override
                    protected void onException(Exception ex) {
                        // Exceptions report their toString() text, unlike the short-video methods,
                        // which use a fixed message.
                        listener.onFailed(ex.toString());
                    }
                }.execute();
            }

            @Override
            public void onError(String errorMsg) {
                listener.onFailed(errorMsg);
            }
        });
    }


    /**
     * 将 短视频评论评论转化成 自己定义的pgShortVideoComment对象
     *
     * @param netShortVideoComments 网络短视频评论情况
     * @return 自己定义的pgShortVideoComment对象
     */
    private List<PgShortVideoComment> getPgShortVideoComment(List<NetShortVideoComments> netShortVideoComments) {
        // Builds a new list one-to-one with the input and keeps its order. An empty input gives an
        // empty list, and a null input throws when the loop starts.
        List<PgShortVideoComment> pgShortVideoComments = new ArrayList<PgShortVideoComment>();
        for (NetShortVideoComments comments : netShortVideoComments) {
            PgShortVideoComment pgShortVideoComment = new PgShortVideoComment();
            pgShortVideoComment.setUsername(comments.getUsername());
            // The nickname comes from the network field named userNickname, and the author URL
            // from avatarUrl.
            pgShortVideoComment.setNickname(comments.getUserNickname());
            pgShortVideoComment.setAuthorUrl(comments.getAvatarUrl());
            pgShortVideoComment.setContent(comments.getContent());
            // Two time fields are filled from different sources: createTime2 for time and
            // createTime for timeLong.
            pgShortVideoComment.setTime(comments.getCreateTime2());
            pgShortVideoComment.setTimeLong(comments.getCreateTime());
            pgShortVideoComments.add(pgShortVideoComment);
        }
        return pgShortVideoComments;
    }

    /**
     * 根据网络讨论话题数据初始化讨论话题对象
     *
     * @param netDiscussTopic 网络讨论话题数据
     * @return topicObj 讨论话题对象
     */
    private TopicObj getTopic(NetDiscussTopic netDiscussTopic) {
        // Copies fields one by one. avatarUrl becomes iconUrl and userNickname becomes nickName,
        // so the native names differ from the network ones.
        TopicObj topicObj = new TopicObj();
        topicObj.setUsername(netDiscussTopic.getUsername());
        topicObj.setId(netDiscussTopic.getId());
        topicObj.setIconUrl(netDiscussTopic.getAvatarUrl());
        topicObj.setNickName(netDiscussTopic.getUserNickname());
        // The create and update times are each stored twice: the "2" getters feed time and
        // updateTime, and the plain getters feed the Long fields.
        topicObj.setTime(netDiscussTopic.getCreateTime2());
        topicObj.setUpdateTime(netDiscussTopic.getUpdateTime2());
        topicObj.setContent(netDiscussTopic.getContent());
        topicObj.setPraiseNumber(netDiscussTopic.getPraiseNumber());
        topicObj.setReplyNumber(netDiscussTopic.getReplyNumber());
        // The praise state comes from getIsPraised. Like the other fields it is copied without a
        // fallback, so the network object decides the value.
        topicObj.setIsPraise(netDiscussTopic.getIsPraised());
        topicObj.setTopicType(netDiscussTopic.getTopicType());
        // The additional object is the same reference as the network one, not a copy made here.
        topicObj.setTopicAdditional(netDiscussTopic.getTopicAdditional());
        topicObj.setTimeLong(netDiscussTopic.getCreateTime());
        topicObj.setUpdateTimeLong(netDiscussTopic.getUpdateTime());
        return topicObj;
    }

    /**
     * 根据公网的话题list对象获得本地话题的list对象
     *
     * @param netGetDiscussTopicList 公网的话题list对象
     * @return 本地话题的list对象
     */
    private List<TopicObj> getTopicList(NetGetDiscussTopicList netGetDiscussTopicList) {
        // Delegates each element to getTopic. The list size equals the number of network topics,
        // and their order is kept.
        List<TopicObj> topicObjList = new ArrayList<>();
        for (NetDiscussTopic netDiscussTopic : netGetDiscussTopicList.getData()) {
            topicObjList.add(getTopic(netDiscussTopic));
        }
        // Logs the converted list, so every successful topic-list call writes its full contents to
        // the log.
        Logger.d("DiscussModule_topicList : " + topicObjList.toString());
        return topicObjList;
    }

    /**
     * 获取课程的回复list
     *
     * @param netGetTopicReply 从公网获得课程的回复list
     * @return 回复本地的replyObj的list
     */
    private List<ReplyObj> getReplyList(NetGetTopicReply netGetTopicReply) {
        // Same one-to-one pattern as the topic mapping, but with reply-specific fields such as
        // floor and without praise or type data.
        List<ReplyObj> replyObjList = new ArrayList<ReplyObj>();
        for (NetTopicReply netReply : netGetTopicReply.getData()) {

            ReplyObj replyObj = new ReplyObj();
            replyObj.setId(netReply.getId());
            replyObj.setUsername(netReply.getUsername());
            replyObj.setIconUrl(netReply.getAvatarUrl());
            replyObj.setNickName(netReply.getUserNickname());
            // time uses createTime2 and timeLong uses createTime, matching the topic and comment
            // mappings.
            replyObj.setTime(netReply.getCreateTime2());
            replyObj.setContent(netReply.getContent());
            // floor is copied as given; no numbering is computed here.
            replyObj.setFloor(netReply.getFloor());
            replyObj.setTimeLong(netReply.getCreateTime());
            replyObjList.add(replyObj);
        }
        // Logged after mapping, in addition to the raw log in getTopicReplyList.
        Logger.d("DiscussModule_topicList replyObjList : " + replyObjList.toString());
        return replyObjList;
    }

    /**
     * 获得本地听译榜单实例对象MassiveDetailObj
     *
     * @param netGetMassiveTranslate 公网网络听译实例
     * @return MassiveDetailObj(本地听译榜单的实例对象)
     */
    private MassiveDetailObj getMassiveList(NetGetMassiveTranslate netGetMassiveTranslate) {
        // Builds one result object that holds the per-user list plus course-level totals taken
        // from the same response.
        MassiveDetailObj massiveDetailObj = new MassiveDetailObj();

        //听译榜单网络数据
        List<MassiveTranslateObj> massiveTranslateObjList = new ArrayList<>();
        for (NetMassiveTranslate netMassiveTranslate : netGetMassiveTranslate.getData()) {
            MassiveTranslateObj massiveTranslateObj = new MassiveTranslateObj();
            // Both counts are cast to float before dividing; without the casts, integer division
            // would give 0 whenever a user translated fewer sentences than the base. Example: 37 /
            // 120 = 0.30833. A base of zero makes the quotient infinite or NaN, which the
            // BigDecimal double constructor below rejects with NumberFormatException.
            float contribution = (float) (netMassiveTranslate.getTranslateInfo().getUserTranslateSentencesNumber()) / (float) (netMassiveTranslate.getTranslateInfo().getBaseSentencesNumber());

            massiveTranslateObj.setIconUrl(netMassiveTranslate.getAvatarUrl());
            massiveTranslateObj.setUsername(netMassiveTranslate.getUsername());
            massiveTranslateObj.setNickname(netMassiveTranslate.getUserNickname());
            // The raw sentence count is stored next to the derived percentage, so both views come
            // from the same getUserTranslateSentencesNumber value.
            massiveTranslateObj.setTranslateCount(netMassiveTranslate.getTranslateInfo().getUserTranslateSentencesNumber());
            // Turns the ratio into a percentage rounded half-up to one decimal. Example: 0.30833 *
            // 100 = 30.833, which becomes 30.8; 0.30850 gives 30.85, which rounds up to 30.9
            // unless float error puts it just below.
            massiveTranslateObj.setContribution(new BigDecimal(contribution * 100).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue());
            massiveTranslateObjList.add(massiveTranslateObj);
        }
        // The list is attached before the course fields; both are filled before the object is
        // returned.
        massiveDetailObj.setMassiveTranslateObjList(massiveTranslateObjList);

        //听译课程的内容
        massiveDetailObj.setCourseName(netGetMassiveTranslate.getCourse().getName());
        // getCourse() is called again for each field, so the response must carry a non-null
        // course.
        massiveDetailObj.setEnCourseName(netGetMassiveTranslate.getCourse().getEnName());
        massiveDetailObj.setJoinNumber(netGetMassiveTranslate.getCourse().getJoinNumber());
        // The subtitle count comes from the course-level base sentence count, while each user's
        // ratio above uses that user's own translateInfo base.
        massiveDetailObj.setSubtitleNumber(netGetMassiveTranslate.getCourse().getTranslateInfo().getBaseSentencesNumber());
        massiveDetailObj.setVideoNumber(netGetMassiveTranslate.getCourse().getVideoNumber());
        // The raw duration is converted by getVideoDuration into a one-decimal float.
        massiveDetailObj.setVideoDuration(getVideoDuration(netGetMassiveTranslate.getCourse().getVideoDuration()));

        Logger.d("DiscussModule_getMassiveList : " + massiveTranslateObjList.toString());
        return massiveDetailObj;
    }

    /**
     * 总视频的总时长
     *
     * @param videoDuration 视频总时长
     * @return 视频时长
     */
    private float getVideoDuration(int videoDuration) {
        // Zero returns 0f directly without building a BigDecimal.
        if (videoDuration != 0) {
            // The first division by 60 is integer division and drops the remainder; the second is
            // by 60f, so it keeps the fraction, and the result is rounded half-up to one decimal.
            // Example: 5459 / 60 = 90 (59 dropped), then 90 / 60f = 1.5, which stays 1.5. Example:
            // 4000 / 60 = 66, then 66 / 60f = 1.1.
            return new BigDecimal(videoDuration / 60 / 60f).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
        }
        return 0f;
    }

}
