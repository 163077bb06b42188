/*
 * Fetches one page of comments on a course's short video by POSTing a form to a fixed endpoint and
 * parsing the one-line JSON reply into a NetGetShortVideoComments. The constructor stores the
 * user, token, course and paging values in fields, and call() passes them to getComment, which
 * builds the form, sends it, reads the reply and parses it. A status other than 200, or an empty
 * first line, becomes a failed result with a fixed network-error reason rather than null.
 */
package com.talverex.mooc.discussbusiness.task;

import com.talverex.mooc.discussbusiness.util.Constant;
import com.google.gson.Gson;
import com.goyourfly.log.Logger;
import com.goyourfly.base_task.SafeAsyncTask;
import com.talverex.mooc.discussbusiness.core.net_obj.NetGetShortVideoComments;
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

public class GetShortVideoCommentTask extends SafeAsyncTask<NetGetShortVideoComments> {

    private String mToken;
    private String mUsername;
    private String mCourseId;
    /**
     * mCount is the page size and mOffset the start position; both are sent as decimal text, so
     * offset 20 and count 10 post as offset=20 and count=10.
     */
    private int mCount;
    private int mOffset;

    /**
     * Arguments come username first and then token, while the form puts token first, so callers
     * must follow the constructor's order.
     */
    public GetShortVideoCommentTask(String username, String token, String courseId,
                                    int offset, int count) {
        this.mUsername = username;
        this.mToken = token;
        this.mCourseId = courseId;
        this.mOffset = offset;
        this.mCount = count;
    }

    @Override
    public NetGetShortVideoComments call() {
        // Delegates with the stored fields, so each instance always requests the same page.
        return getComment(mUsername, mToken, mCourseId, mOffset, mCount);
    }

    /**
     * Lombok's SneakyThrows lets checked exceptions from encoding, the request or the stream leave
     * the method undeclared, so the caller sees an exception instead of a failed result.
     */
    @SneakyThrows
    private NetGetShortVideoComments getComment(String username, String token,
                                                String courseId, int offset, int count) {
        Gson gson = new Gson();
        NetGetShortVideoComments netVideoComments;
        HttpClient httpClient = new DefaultHttpClient();
        String url = Constant.GET_SHORT_VIDEO_COMMENT_URL;
        HttpPost httpPost = new HttpPost(url);
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("token", token));
        params.add(new BasicNameValuePair("username", username));
        params.add(new BasicNameValuePair("courseId", courseId));
        params.add(new BasicNameValuePair("offset", String.valueOf(offset)));
        params.add(new BasicNameValuePair("count", String.valueOf(count)));
        // The same list is encoded twice: once here as the request body, and once below without
        // the token for the log, which prints the URL joined directly to e.g.
        // username=a&courseId=5&offset=0&count=10.
        httpPost.setEntity(new UrlEncodedFormEntity(params));
        // the token (first parameter) is kept out of the log
        Logger.d("GetShortVideoCommentTask_url : " + url +
                EntityUtils.toString(new UrlEncodedFormEntity(params.subList(1, params.size()))));
        // The try starts once the request is built, so the connection manager is shut down on
        // every path after execute is attempted, including the early return.
        try {
        HttpResponse httpResponse = httpClient.execute(httpPost);

        // Only exactly 200 counts as success; any other code, even another 2xx, falls to the
        // failed result below.
        if (httpResponse.getStatusLine().getStatusCode() == 200) {
            HttpEntity entity = httpResponse.getEntity();
            InputStream inputStream = entity.getContent();
            BufferedReader bufferedReader = new BufferedReader(
                    new InputStreamReader(inputStream));
            String result;
            try {
                // Only the first line is read, so the server's JSON must arrive on one line; the
                // reader is closed in finally even if reading throws.
                result = bufferedReader.readLine();
            } finally {
                bufferedReader.close();
            }
            if (result != null && !result.isEmpty()) {
                Logger.d("GetShortVideoCommentTask_result : " + result);
                // A body that is not valid JSON for this type makes Gson throw, and the exception
                // propagates like the others.
                netVideoComments = gson.fromJson(result, NetGetShortVideoComments.class);
            } else {
                // When the body is empty or missing, a failed result is built by hand with result
                // false and the network-error reason, so callers check getResult instead of
                // testing for null.
                netVideoComments = new NetGetShortVideoComments();
                NetResult netResult = new NetResult();
                netResult.setResult(false);
                netResult.setReason("网络错误");
                netVideoComments.setResult(netResult);
                // Returning here still runs the outer finally that shuts the client down.
                return netVideoComments;
            }
        } else {
            // A non-200 status gets the same failed shape as an empty body.
            netVideoComments = new NetGetShortVideoComments();
            NetResult netResult = new NetResult();
            netResult.setResult(false);
            netResult.setReason("网络错误");
            netVideoComments.setResult(netResult);
        }
        } finally {
            httpClient.getConnectionManager().shutdown();
        }
        return netVideoComments;
    }
}
