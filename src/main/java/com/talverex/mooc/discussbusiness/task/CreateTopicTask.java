/*
 * Posts a new discussion topic as a UTF-8 URL-encoded form and turns the server reply into a
 * NetGetCreateDiscussTopic. The constructor only stores the inputs, and call() hands them to
 * getTopic. getTopic builds the form, sends it on a fresh HttpClient and parses the first line of
 * a 200 response with Gson. A non-200 status or an empty first line yields a locally built result
 * whose NetResult is false with a fixed reason string. Exceptions from encoding, sending or
 * reading are rethrown unchanged through sneakyThrow, and the client's connection manager is shut
 * down on every exit from that try.
 */
package com.talverex.mooc.discussbusiness.task;

import com.talverex.mooc.discussbusiness.util.Constant;
import com.google.gson.Gson;
import com.goyourfly.log.Logger;
import com.goyourfly.base_task.SafeAsyncTask;
import com.talverex.mooc.discussbusiness.core.native_obj.TopicAdditional;
import com.talverex.mooc.discussbusiness.core.net_obj.NetGetCreateDiscussTopic;
import com.talverex.mooc.discussbusiness.core.net_obj.NetResult;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class CreateTopicTask extends SafeAsyncTask<NetGetCreateDiscussTopic> {
    private String token;
    private String username;
    private String courseId;
    private String content;
    private int topicType;
    private TopicAdditional topicAdditional;
    /**
     * Arguments arrive as token, username, content, courseId, but getTopic takes courseId before
     * content, so call() reorders them; keep both orders in mind when adding parameters.
     * topicAdditional may be null, in which case no topicAdditional field is sent.
     */
    public CreateTopicTask(String token, String username, String content, String courseId, TopicAdditional topicAdditional, int topicType) {
        this.content = content;
        this.courseId = courseId;
        this.token = token;
        this.username = username;
        this.topicType = topicType;
        this.topicAdditional = topicAdditional;
    }

    @Override
    public NetGetCreateDiscussTopic call() {

        return getTopic(token,username,courseId,content);

    }
    /**
     * Uses its parameters for token, username, courseId and content, but reads topicType and
     * topicAdditional straight from the fields.
     */
    private NetGetCreateDiscussTopic getTopic(String token,String username, String couresId,String  content) {
        Logger.d("CreateTopicTask_content : " + content);
        Gson gson = new Gson();
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(Constant.CREATE_DISCUSS_URL);
        //params
        List<NameValuePair> params = new ArrayList<>();
        // token must stay the first entry, because the log line below drops index 0; inserting any
        // field before it would put the token into the log.
        params.add(new BasicNameValuePair("token", token));
        params.add(new BasicNameValuePair("username", username));
        // A null courseId leaves the field out of the form entirely instead of sending it with no
        // value.
        if(couresId != null) {
            params.add(new BasicNameValuePair("courseId", couresId));
        }
        params.add(new BasicNameValuePair("content", content));
        // The int is sent as its decimal text, so topicType 2 becomes the string "2".
        params.add(new BasicNameValuePair("topicType", ""+this.topicType));
        if(this.topicAdditional != null) {
            // All the extra data travels as a single form field holding its Gson JSON
            // serialization.
            params.add(new BasicNameValuePair("topicAdditional", new Gson().toJson(this.topicAdditional)));
        }
        try {
            // Passing HTTP.UTF_8 makes non-ASCII content percent-encode as UTF-8 bytes in the
            // body.
            HttpEntity requestEntity = new UrlEncodedFormEntity(params, HTTP.UTF_8);
            httpPost.setEntity(requestEntity);
            // token is the first parameter and is left out of the log
            Logger.d("CreateTopicTask_postUrl : " + Constant.CREATE_DISCUSS_URL +
                    EntityUtils.toString(new UrlEncodedFormEntity(params.subList(1, params.size()), HTTP.UTF_8)));
            HttpResponse httpResponse = httpClient.execute(httpPost);
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                HttpEntity entity = httpResponse.getEntity();
                String result = "";
                //inputStream to String
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(entity.getContent()));
                // Only the first line of the body is read, so JSON spread over several lines would
                // be cut at the first line break.
                result = bufferedReader.readLine();
                bufferedReader.close();
                // A null first line (empty body) and an empty first line both fall to the failure
                // result below, the same one a non-200 status gets.
                if (result != null && !result.isEmpty()) {
                    Logger.d("CreateTopicTask_result : " + result);
                    return gson.fromJson(result, NetGetCreateDiscussTopic.class);
                } else {
                    NetGetCreateDiscussTopic netGetCreateDiscussTopic = new NetGetCreateDiscussTopic();
                    NetResult netResult = new NetResult();
                    netResult.setResult(false);
                    netResult.setReason("网络错误");
                    netGetCreateDiscussTopic.setResult(netResult);
                    return netGetCreateDiscussTopic;
                }
            } else {
                NetGetCreateDiscussTopic netGetCreateDiscussTopic = new NetGetCreateDiscussTopic();
                NetResult netResult = new NetResult();
                netResult.setResult(false);
                netResult.setReason("网络错误");
                netGetCreateDiscussTopic.setResult(netResult);
                return netGetCreateDiscussTopic;
            }
        } catch (Exception e) {
            // sneakyThrow always throws; the throw keyword in front only lets the compiler see
            // that this branch never falls through without a return value.
            throw sneakyThrow(e);
        } finally {
            // Each task builds its own DefaultHttpClient, so shutting its connection manager down
            // here frees its connections whether the try returns or throws.
            httpClient.getConnectionManager().shutdown();
        }
    }

    // rethrows a checked exception without wrapping or declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // T is inferred as RuntimeException at the call site and erased here, so the cast never
        // fails and the original exception object propagates with its own type and stack trace.
        throw (T) throwable;
    }

}
