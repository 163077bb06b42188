package com.talverex.mooc.business.module;

import com.talverex.mooc.business.net.obj.NetGetCommentList;
import com.talverex.mooc.business.network.Api;
import com.talverex.mooc.business.ui.obj.Comment;
import com.talverex.mooc.business.ui.obj.CommentList;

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
        return Api.observeAsUser("GetCommentList", params, NetGetCommentList.class).map(new Func1<NetGetCommentList, CommentList>() {
            @Override
            public CommentList call(NetGetCommentList net) {
                Api.check(net.getResult());
                CommentList list = new CommentList();
                list.setCategory(category);
                list.setCount(net.getCount());
                list.setComments(net.getData() == null ? new ArrayList<Comment>() : net.getData());
                return list;
            }
        });
    }
}
