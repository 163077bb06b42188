/*
 * Posts a user's reply to a discussion topic and returns the server's answer as a
 * NetGetReplyDiscussTopic. The constructor stores the token, username, topic id and reply text,
 * and call() passes them to getReplyDiscussTopic. That method builds a UTF-8 form, logs it without
 * the token, sends it and parses the first line of the reply. A non-200 status or an empty body
 * yields a failed result with a network-error reason. The whole method body sits inside a try, so
 * the client is shut down on every exit.
 */
package com.talverex.mooc.discussbusiness.task;

import com.talverex.mooc.discussbusiness.util.Constant;
import com.google.gson.Gson;
import com.goyourfly.log.Logger;
import com.goyourfly.base_task.SafeAsyncTask;
import com.talverex.mooc.discussbusiness.core.net_obj.NetGetReplyDiscussTopic;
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
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class ReplyDiscussTopicTask extends SafeAsyncTask<NetGetReplyDiscussTopic> {
    private String topicId;
    private String content;
    private String token;
    private String username;

    /**
     * The argument order matches the form's order: token, username, topicId, content.
     */
    public ReplyDiscussTopicTask(String token, String username, String topicId, String content) {
        this.content = content;
        this.token = token;
        this.topicId = topicId;
        this.username = username;
    }

    @Override
    public NetGetReplyDiscussTopic call() {
        return getReplyDiscussTopic(token, username, topicId, content);
    }

    /**
     * SneakyThrows lets checked exceptions from encoding, execute and reading escape undeclared to
     * whoever runs call().
     */
    @SneakyThrows
    private NetGetReplyDiscussTopic getReplyDiscussTopic(String token, String username, String topicId, String
            content) {
        Gson gson = new Gson();
        NetGetReplyDiscussTopic discussTopic;
        HttpClient httpClient = new DefaultHttpClient();
        // The try also covers building the form, so an encoding error while setting the entity
        // still shuts down the client.
        try {
            String url = Constant.REPLY_DISCUSS_TOPIC;
            HttpPost httpPost = new HttpPost(url);
            List<BasicNameValuePair> params = new ArrayList<>();
            params.add(new BasicNameValuePair("token", token));
            params.add(new BasicNameValuePair("username", username));
            params.add(new BasicNameValuePair("topicId", topicId));
            params.add(new BasicNameValuePair("content", content));
            // HTTP.UTF_8 names the UTF-8 charset, so reply text in any script is sent as UTF-8
            // percent-escapes; the logged copy uses the same charset.
            httpPost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
            // the token (first parameter) is kept out of the log
            Logger.d("ReplyDiscussTopicTask_url : " + url +
                    EntityUtils.toString(new UrlEncodedFormEntity(params.subList(1, params.size()), HTTP.UTF_8)));
            HttpResponse httpResponse = httpClient.execute(httpPost);

            // Only exactly 200 counts as a response to parse.
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                HttpEntity entity = httpResponse.getEntity();
                InputStream inputStream = entity.getContent();
                BufferedReader bufferedReader = new BufferedReader(new
                        InputStreamReader(inputStream));
                String result;
                try {
                    // Just the first line is read, so the JSON must be on one line; finally closes
                    // the reader even if readLine throws.
                    result = bufferedReader.readLine();
                } finally {
                    bufferedReader.close();
                }
                if (result != null && !result.isEmpty()) {
                    Logger.d("ReplyDiscussTopicTask_result : " + result);
                    // Gson throws on JSON that does not fit this type, and the exception leaves
                    // the method.
                    discussTopic = gson.fromJson(result, NetGetReplyDiscussTopic.class);
                } else {
                    // An empty body builds result false with the network-error reason; the early
                    // return behaves like falling through, and finally still runs.
                    discussTopic = new NetGetReplyDiscussTopic();
                    NetResult result1 = new NetResult();
                    result1.setResult(false);
                    result1.setReason("网络错误");
                    discussTopic.setResult(result1);
                    return discussTopic;
                }
            } else {
                // Any non-200 status gets the same failed result as an empty body.
                discussTopic = new NetGetReplyDiscussTopic();
                NetResult result1 = new NetResult();
                result1.setResult(false);
                result1.setReason("网络错误");
                discussTopic.setResult(result1);
            }
            return discussTopic;
        } finally {
            httpClient.getConnectionManager().shutdown();
        }
    }
}
