/*
 * Requests one page of discussion topics filtered by topic type and returns it as
 * NetGetDiscussTopicList. call() passes the stored token, username, type, count and offset to
 * getDiscussTopicList. getDiscussTopicList posts them as a form on a new HttpClient and parses the
 * first line of a 200 response with Gson. A non-200 status or an empty first line gives a result
 * whose NetResult is false with a fixed reason. Exceptions from building, sending or reading the
 * request are rethrown unchanged, and the connection manager is shut down on every exit from that
 * try.
 */
package com.talverex.mooc.discussbusiness.task;

import com.talverex.mooc.discussbusiness.util.Constant;
import com.google.gson.Gson;
import com.goyourfly.log.Logger;
import com.goyourfly.base_task.SafeAsyncTask;
import com.talverex.mooc.discussbusiness.core.net_obj.NetGetDiscussTopicList;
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

/**
 * 按话题类型获取话题列表
 */
public class GetBigDiscussTopicListTask extends SafeAsyncTask<NetGetDiscussTopicList> {
    private String token;
    private String username;

    private int count;
    private int type;
    private int offset;

    /**
     * 获取话题列表(根据话题type)
     * @param token
     * @param username
     * @param type 话题类型
     * @param count 本次获取话题的数量
     * @param offset 起始偏移
     */
    public GetBigDiscussTopicListTask(String token, String username, int type, int count, int offset) {
        this.count = count;
        this.type = type;
        this.offset = offset;
        this.token = token;
        this.username = username;
    }

    @Override
    public NetGetDiscussTopicList call() {
        return getDiscussTopicList(token,username,type,count,offset);
    }


    /**
     * The page is picked by offset and count together: type 2, count 10, offset 20 sends type=2,
     * count=10 and offset=20 in the form.
     */
    private NetGetDiscussTopicList getDiscussTopicList(String token,String username, int type, int count, int offset) {
        Gson gson = new Gson();
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(Constant.GET_ALL_DISCUSS_TOPIC_URL);
        //params
        List<NameValuePair> params = new ArrayList<>();
        // token must remain the first entry, since the log line below skips index 0 to leave it
        // out; any field inserted before it would be logged in its place.
        params.add(new BasicNameValuePair("token", token));
        params.add(new BasicNameValuePair("username", username));

        // All three ints travel as decimal text; ""+type and String.valueOf give the same string.
        params.add(new BasicNameValuePair("type", ""+type));
        params.add(new BasicNameValuePair("count", String.valueOf(count)));
        params.add(new BasicNameValuePair("offset", String.valueOf(offset)));
        try {
            // No charset is passed, so the library's default form charset applies, unlike
            // CreateTopicTask which asks for UTF-8.
            HttpEntity requestEntity = new UrlEncodedFormEntity(params);
            httpPost.setEntity(requestEntity);
            // token is the first parameter and is left out of the log
            Logger.d("GetDiscussTopicListTask_url : " + Constant.GET_DISCUSS_TOPIC_URL + EntityUtils.toString(new UrlEncodedFormEntity(params.subList(1, params.size()))));
            HttpResponse httpResponse = httpClient.execute(httpPost);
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
                    Logger.d("GetDiscussTopicListTask_result : " + result);
                    return gson.fromJson(result, NetGetDiscussTopicList.class);
                } else {
                    NetGetDiscussTopicList nsd = new NetGetDiscussTopicList();
                    NetResult netResult = new NetResult();
                    netResult.setResult(false);
                    netResult.setReason("网络错误");
                    nsd.setResult(netResult);
                    return nsd;
                }
            } else {
                NetGetDiscussTopicList nsd = new NetGetDiscussTopicList();
                NetResult netResult = new NetResult();
                netResult.setResult(false);
                netResult.setReason("网络错误");
                nsd.setResult(netResult);
                return nsd;
            }

        } catch (Exception e) {
            // sneakyThrow always throws; the throw keyword only satisfies the compiler that this
            // path needs no return value.
            throw sneakyThrow(e);
        } finally {
            // The client is created per call, so shutting down its connection manager here
            // releases it on every exit from the try, including exceptions.
            httpClient.getConnectionManager().shutdown();
        }
    }

    // rethrows a checked exception without wrapping or declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // T resolves to RuntimeException at the call site and is erased here, so the cast cannot
        // fail and the original checked exception escapes unwrapped.
        throw (T) throwable;
    }
}
