/*
 * Sends a delete request for a topic or a reply through the AndroidAsync default client and blocks
 * until the body string arrives or 100 seconds pass. call() logs the request without the token and
 * delegates to getResult. getResult posts token, username, dataId and flag as a URL-encoded form,
 * parses the body with Gson into NetGetResult and returns it. Interruption, execution failure and
 * timeout propagate as the checked exceptions call() declares.
 */
package com.talverex.mooc.discussbusiness.task;

import com.talverex.mooc.discussbusiness.util.Constant;
import com.google.gson.Gson;
import com.goyourfly.log.Logger;
import com.goyourfly.base_task.SafeAsyncTask;
import com.talverex.mooc.discussbusiness.core.net_obj.NetGetResult;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.async.http.AsyncHttpClient;
import com.koushikdutta.async.http.AsyncHttpPost;
import com.koushikdutta.async.http.Multimap;
import com.koushikdutta.async.http.body.UrlEncodedFormBody;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class DeleteTopicOrReplyTask extends SafeAsyncTask<NetGetResult> {
    private String token;
    private String username;
    private String dataId;
    private int flag;

    public DeleteTopicOrReplyTask(String token, String username, String dataId, int flag) {
        this.token = token;
        this.username = username;
        this.dataId = dataId;
        // flag 区分删除话题或删除回复
        this.flag = flag;
    }

    @Override
    public NetGetResult call() throws InterruptedException, ExecutionException, TimeoutException {
        // The logged text is the URL followed by username, dataId and flag in query form; the
        // token is not part of it.
        Logger.d("DeleteTopicOrReplyTask_param : " + Constant.DELETE_TOPIC_OR_REPLY_URL+"username="+username+"&dataId="+dataId+"&flag="+flag);
        return getResult(token,username,dataId,flag);
    }

    /**
     * Blocks the calling thread on the Future. No status code is checked here: whatever body
     * string comes back is handed to Gson.
     */
    public NetGetResult getResult(String token, String username, String dataId, int flag) throws InterruptedException, ExecutionException, TimeoutException {
        AsyncHttpPost httpPost = new AsyncHttpPost(Constant.DELETE_TOPIC_OR_REPLY_URL);
        //params
        Multimap parameters = new Multimap();
        parameters.add("token", token);
        parameters.add("username", username);
        parameters.add("dataId", dataId);
        // flag is sent as decimal text, so a flag of 1 becomes "1".
        parameters.add("flag", String.valueOf(flag));

        httpPost.setBody(new UrlEncodedFormBody(parameters));
        // A null callback means the result is only available through the returned Future.
        Future<String> result = AsyncHttpClient.getDefaultInstance().executeString(httpPost, null);
        // 100*1000 ms is 100 seconds; if no body arrives by then, get throws TimeoutException out
        // through call().
        String value = result.get(100*1000, TimeUnit.MILLISECONDS);
        Logger.d("DeleteTopicOrReplyTask value : "+value);
        Gson gson = new Gson();
        // Gson returns null for a null or empty body, and that null is returned as is.
        NetGetResult netGetResult = gson.fromJson(value,NetGetResult.class);
        Logger.d("DeleteTopicOrReplyTask result : "+netGetResult);
        return netGetResult;
    }

}
