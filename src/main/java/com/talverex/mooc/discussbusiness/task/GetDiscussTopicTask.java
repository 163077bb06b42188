/*
 * Fetches one discussion topic by its id and returns it as NetGetDiscussTopic, doing all the work
 * inside call() in three stages. The first stage builds the form and the log line and rethrows any
 * failure unchanged. The second executes the request, and any exception there becomes a result
 * with NetResult false and a fixed reason instead of propagating. The third reads the response: a
 * non-200 status or an empty first line also gives that failure result, read or parse exceptions
 * are rethrown, and its finally block shuts the connection manager down.
 */
package com.talverex.mooc.discussbusiness.task;

import com.talverex.mooc.discussbusiness.util.Constant;
import com.google.gson.Gson;
import com.goyourfly.log.Logger;
import com.goyourfly.base_task.SafeAsyncTask;
import com.talverex.mooc.discussbusiness.core.net_obj.NetGetDiscussTopic;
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
import org.apache.http.util.EntityUtils;

public class GetDiscussTopicTask extends SafeAsyncTask<NetGetDiscussTopic> {
    private String token;
    private String username;
    private String topicId;

    /**
     * Only stores the three values; nothing is sent until call() runs.
     */
    public GetDiscussTopicTask(String token, String username, String topicId) {
        this.token = token;
        this.topicId = topicId;
        this.username = username;
    }

    @Override
    public NetGetDiscussTopic call() {

        Gson gson = new Gson();
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(Constant.GET_TOPIC_URL);
        //params
        List<NameValuePair> params = new ArrayList<>();
        // token has to stay first, because the log line below skips index 0 to keep it out of the
        // output.
        params.add(new BasicNameValuePair("token", token));
        params.add(new BasicNameValuePair("username",username));
        params.add(new BasicNameValuePair("topicId", topicId));
        try {
            HttpEntity requestEntity = new UrlEncodedFormEntity(params);
            httpPost.setEntity(requestEntity);
            // token is the first parameter and is left out of the log
            Logger.d("GetDiscussTopicTask_url : " + Constant.GET_TOPIC_URL + EntityUtils.toString(new UrlEncodedFormEntity(params.subList(1, params.size()))));

        } catch (Exception e) {
            // Only building the entity or the log text can fail in this block, and such a failure
            // is rethrown without building a result object.
            throw sneakyThrow(e);
        }
        // Declared outside the try so that the third stage can use the response once execute has
        // succeeded.
        HttpResponse httpResponse;
        try {
            // Any exception while sending is turned into a failure result, so callers see
            // NetResult false instead of an exception when the request cannot be completed.
            httpResponse = httpClient.execute(httpPost);
        } catch (Exception e) {
            NetGetDiscussTopic nsd = new NetGetDiscussTopic();
            NetResult netResult = new NetResult();
            netResult.setResult(false);
            netResult.setReason("网络错误");
            nsd.setResult(netResult);
            return nsd;
        }
        try {
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                HttpEntity entity = httpResponse.getEntity();
                String result = "";
                //inputStream to String
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(entity.getContent()));
                // Only the first line of the body is read, so a reply spread over several lines
                // would be cut at the first line break.
                result = bufferedReader.readLine();
                // A null first line (empty body) and an empty first line both give the same
                // failure result as a non-200 status.
                if (result != null && !result.isEmpty()) {
                    Logger.d("GetDiscussTopicTask_result : " + result);
                    return gson.fromJson(result, NetGetDiscussTopic.class);
                } else {
                    NetGetDiscussTopic nsd = new NetGetDiscussTopic();
                    NetResult netResult = new NetResult();
                    netResult.setResult(false);
                    netResult.setReason("网络错误");
                    nsd.setResult(netResult);
                    return nsd;
                }
            } else {
                NetGetDiscussTopic nsd = new NetGetDiscussTopic();
                NetResult netResult = new NetResult();
                netResult.setResult(false);
                netResult.setReason("网络错误");
                nsd.setResult(netResult);
                return nsd;
            }
        } catch (Exception e) {
            // sneakyThrow always throws; the throw keyword just tells the compiler this path
            // returns nothing.
            throw sneakyThrow(e);
        } finally {
            // Shutting down the per-call client's connection manager frees its connections whether
            // this try returns or throws.
            httpClient.getConnectionManager().shutdown();
        }

    }

    // rethrows a checked exception without wrapping or declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // T is inferred as RuntimeException at the call site and erased here, so the original
        // exception object propagates unwrapped and undeclared.
        throw (T) throwable;
    }
}
