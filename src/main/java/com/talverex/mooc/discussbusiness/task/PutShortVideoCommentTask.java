/*
 * Posts a new comment on a course's short video and returns the server's NetGetResult. The
 * constructor stores the username, token, course id and text, and call() forwards them to
 * putComment. That method encodes them as a UTF-8 form, sends it, reads the first line of the
 * reply and parses it with Gson. A non-200 status or an empty reply yields a failed result with a
 * network-error reason. Its log lines carry the GetDiscussTopicListTask prefix, so search the logs
 * for that tag.
 */
package com.talverex.mooc.discussbusiness.task;

import com.talverex.mooc.discussbusiness.util.Constant;
import com.google.gson.Gson;
import com.goyourfly.log.Logger;
import com.goyourfly.base_task.SafeAsyncTask;
import com.talverex.mooc.discussbusiness.core.net_obj.NetGetResult;
import com.talverex.mooc.discussbusiness.core.net_obj.NetResult;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import lombok.SneakyThrows;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class PutShortVideoCommentTask extends SafeAsyncTask<NetGetResult> {

    private String mToken;
    private String mUsername;
    private String mCourseId;
    private String mContent;

    /**
     * Username comes before token here, the reverse of the form's order.
     */
    public PutShortVideoCommentTask(String username, String token, String courseId,
                                    String content) {
        this.mUsername = username;
        this.mToken = token;
        this.mCourseId = courseId;
        this.mContent = content;
    }

    @Override
    public NetGetResult call() {
        return putComment(mUsername, mToken, mCourseId, mContent);
    }

    /**
     * SneakyThrows lets checked exceptions from encoding, the request and reading leave the method
     * undeclared.
     */
    @SneakyThrows
    private NetGetResult putComment(String username, String token, String courseId, String
            content) {
        Gson gson = new Gson();
        NetGetResult netGetResult;
        HttpClient httpClient = new DefaultHttpClient();
        String url = Constant.PUT_SHORT_VIDEO_COMMENT_URL;
        HttpPost httpPost = new HttpPost(url);
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("token", token));
        params.add(new BasicNameValuePair("username", username));
        params.add(new BasicNameValuePair("courseId", courseId));
        // String.valueOf turns a null content into the four-letter text "null", so a missing
        // comment is posted as that word rather than left out.
        params.add(new BasicNameValuePair("content", String.valueOf(content)));
        // UTF-8 is named so non-ASCII comment text is percent-encoded as UTF-8 bytes, e.g. 好
        // becomes %E5%A5%BD.
        httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
        // the token (first parameter) is kept out of the log
        Logger.d("GetDiscussTopicListTask_url : " + url +
                EntityUtils.toString(new UrlEncodedFormEntity(params.subList(1, params.size()))));
        // From here on, the connection manager is shut down whatever happens.
        try {
            HttpResponse httpResponse = httpClient.execute(httpPost);

            // Only status 200 leads to parsing; every other code becomes a failed result.
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                HttpEntity entity = httpResponse.getEntity();
                InputStream inputStream = entity.getContent();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader
                        (inputStream));
                String result;
                try {
                    // Only one line is read, so the reply JSON must not span lines; the reader is
                    // closed even if reading throws.
                    result = bufferedReader.readLine();
                } finally {
                    bufferedReader.close();
                }
                if (result != null && !result.isEmpty()) {
                    Logger.d("GetDiscussTopicListTask_result : " + result);
                    // Gson throws on JSON that does not fit NetGetResult, and the exception
                    // propagates.
                    netGetResult = gson.fromJson(result, NetGetResult.class);
                } else {
                    // An empty or missing body yields a hand-built failure: result false plus the
                    // network-error reason.
                    netGetResult = new NetGetResult();
                    NetResult netResult = new NetResult();
                    netResult.setResult(false);
                    netResult.setReason("网络错误");
                    netGetResult.setResult(netResult);
                }
            } else {
                // A non-200 status gets the same failed shape.
                netGetResult = new NetGetResult();
                NetResult netResult = new NetResult();
                netResult.setResult(false);
                netResult.setReason("网络错误");
                netGetResult.setResult(netResult);
            }
        } finally {
            httpClient.getConnectionManager().shutdown();
        }
        // Returned after finally has shut the client down; the result is already fully built, so
        // it does not depend on the connection.
        return netGetResult;
    }
}
