package com.talverex.mooc.business.module;

import com.talverex.mooc.business.net.obj.NetGetComment;
import com.talverex.mooc.business.net.obj.NetGetCommentList;
import com.talverex.mooc.business.net.obj.NetGetSessionList;
import com.talverex.mooc.business.net.obj.NetGetTogglePraise;
import com.talverex.mooc.business.network.Api;
import com.talverex.mooc.business.ui.obj.Comment;
import com.talverex.mooc.business.ui.obj.CommentList;
import com.talverex.mooc.business.ui.obj.SessionList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;

/**
 * Comments, topics and replies on the server.
 */
public class CommentModule {
    private static CommentModule instance;

    public static synchronized CommentModule getInstance() {
        if (instance == null) {
            instance = new CommentModule();
        }
        return instance;
    }

    /**
     * A page of comments (GetCommentList): those under parentId (null for top-level ones) on
     * targetId (null for every target) of targetName, of category 1 (replies, oldest first), 2
     * (hottest first) or 3 (latest first). A solveState above 0 keeps only the topics in that
     * state (1 solved, 2 unsolved). A count of -1 asks for all of them from offset.
     */
    public Observable<CommentList> getCommentList(final String parentId, final String targetId, final int category,
                                                  final int solveState, final String targetName, final int offset,
                                                  final int count) {
        Map<String, String> params = new HashMap<>();
        params.put("parentId", parentId);
        params.put("targetId", targetId);
        params.put("targetName", targetName);
        params.put("category", String.valueOf(category));
        params.put("solveState", String.valueOf(solveState));
        params.put("offset", String.valueOf(offset));
        params.put("count", String.valueOf(count));
        return Api.observeAsUser("GetCommentList", params, NetGetCommentList.class).map(commentList(category));
    }

    /**
     * The comments under parentId on targetId of targetName, in every solve state: see
     * getCommentList.
     */
    public Observable<CommentList> getComments(String parentId, String targetId, int category, String targetName,
                                               int offset, int count) {
        return getCommentList(parentId, targetId, category, 0, targetName, offset, count);
    }

    /**
     * A page of the user's own comments (GetMyCommentList), newest first: category 1 the topics
     * they started, any other their replies.
     */
    public Observable<CommentList> getCommentList(final int category, int offset, int count) {
        Map<String, String> params = new HashMap<>();
        params.put("category", String.valueOf(category));
        params.put("offset", String.valueOf(offset));
        params.put("count", String.valueOf(count));
        return Api.observeAsUser("GetMyCommentList", params, NetGetCommentList.class).map(commentList(category));
    }

    /** One comment (GetComment). */
    public Observable<Comment> getComment(String id) {
        return getComment(id, null);
    }

    /** One comment (GetComment), only when it is on targetName (any target when null). */
    public Observable<Comment> getComment(String id, String targetName) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("targetName", targetName);
        return Api.observeAsUser("GetComment", params, NetGetComment.class).map(COMMENT);
    }

    /**
     * Posts a comment (PostComment) under parentId (a new topic when null) on targetId of
     * targetName, in the group groupId when given, with its additional JSON; emits it as stored.
     */
    public Observable<Comment> postComment(String parentId, String targetName, String targetId, String groupId,
                                           String content, String additional) {
        Map<String, String> params = new HashMap<>();
        params.put("parentId", parentId);
        params.put("targetName", targetName);
        params.put("targetId", targetId);
        params.put("groupId", groupId);
        params.put("content", content);
        params.put("additional", additional);
        return Api.observeAsUser("PostComment", params, NetGetComment.class).map(COMMENT);
    }

    /** Posts a reply under the comment parentId. */
    public Observable<Comment> postReply(String parentId, String targetName, String targetId, String content,
                                         String additional) {
        return postComment(parentId, targetName, targetId, null, content, additional);
    }

    /** Deletes one of the user's own comments with its replies (DeleteComment); emits true. */
    public Observable<Boolean> deleteComment(String id) {
        return done("DeleteComment", "id", id);
    }

    /** Praises the comment, or takes the praise back (TogglePraise); emits whether it is praised now. */
    public Observable<Boolean> togglePraise(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        return Api.observeAsUser("TogglePraise", params, NetGetTogglePraise.class).map(new Func1<NetGetTogglePraise, Boolean>() {
            @Override
            public Boolean call(NetGetTogglePraise net) {
                Api.check(net.getResult());
                return net.isPraised();
            }
        });
    }

    /** Adopts the reply as the answer to its help request, which is then solved (AdoptReply); emits true. */
    public Observable<Boolean> adoptReply(String id) {
        return done("AdoptReply", "id", id);
    }

    /** Deletes the private chat thread parentId with its messages (DeleteMessage); emits true. */
    public Observable<Boolean> deleteMessage(String parentId) {
        return done("DeleteMessage", "parentId", parentId);
    }

    /**
     * A page of the private chat threads between the user and the user userId (GetSessionList),
     * about the task taskId when given, newest first.
     */
    public Observable<SessionList> getSessionList(String userId, String taskId, int offset, int count) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("taskId", taskId);
        params.put("offset", String.valueOf(offset));
        params.put("count", String.valueOf(count));
        return Api.observeAsUser("GetSessionList", params, NetGetSessionList.class).map(new Func1<NetGetSessionList, SessionList>() {
            @Override
            public SessionList call(NetGetSessionList net) {
                Api.check(net.getResult());
                SessionList list = new SessionList();
                list.setThreads(net.getData() == null ? new ArrayList<Comment>() : net.getData());
                return list;
            }
        });
    }

    /** The comment of an answer, once the server accepted the call. */
    private static final Func1<NetGetComment, Comment> COMMENT = new Func1<NetGetComment, Comment>() {
        @Override
        public Comment call(NetGetComment net) {
            Api.check(net.getResult());
            return net.getData();
        }
    };

    /** A list answer as the comments of the category. */
    private static Func1<NetGetCommentList, CommentList> commentList(final int category) {
        return new Func1<NetGetCommentList, CommentList>() {
            @Override
            public CommentList call(NetGetCommentList net) {
                Api.check(net.getResult());
                CommentList list = new CommentList();
                list.setCategory(category);
                list.setCount(net.getCount());
                list.setComments(net.getData() == null ? new ArrayList<Comment>() : net.getData());
                return list;
            }
        };
    }

    /** Calls the server with one parameter for the user; emits true once it accepted. */
    private static Observable<Boolean> done(String name, String key, String value) {
        Map<String, String> params = new HashMap<>();
        params.put(key, value);
        return Api.observeAsUser(name, params, NetGetComment.class).map(new Func1<NetGetComment, Boolean>() {
            @Override
            public Boolean call(NetGetComment net) {
                Api.check(net.getResult());
                return true;
            }
        });
    }
}
