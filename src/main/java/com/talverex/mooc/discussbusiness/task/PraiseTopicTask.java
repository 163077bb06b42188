/*
 * Sends a praise for a discussion topic on behalf of a user and reports the server's verdict as a
 * NetGetResult. The constructor keeps the token, username and topic id, and call() forwards them
 * to getResult. That method posts them as a form, reads a one-line JSON reply and parses it.
 * Non-200 responses and empty replies become a failed result with a network-error reason, and the
 * chosen result is logged before it is returned.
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

public class PraiseTopicTask extends SafeAsyncTask<NetGetResult> {

    private String token;
    private String topicId;
    private String username;

    /**
     * The constructor order is token, username, topicId, while the form sends token, topicId,
     * username; the server tells the values apart by field name, not position.
     */
    public PraiseTopicTask(String token, String username, String topicId) {
        this.token = token;
        this.topicId = topicId;
        this.username = username;
    }

    @Override
    public NetGetResult call() {
        return getResult(token, username, topicId);
    }

    /**
     * SneakyThrows passes checked exceptions from encoding, execute and reading through to the
     * caller without declaring them.
     */
    @SneakyThrows
    private NetGetResult getResult(String token, String username, String topicId) {
        NetGetResult netGetResult;
        HttpClient httpClient = new DefaultHttpClient();
        String url = Constant.PRAISE_TOPIC;
        HttpPost httpPost = new HttpPost(url);
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("token", token));
        params.add(new BasicNameValuePair("topicId", topicId));
        params.add(new BasicNameValuePair("username", username));
        // The log shows the URL joined to a second entity built from the list minus its first
        // element, e.g. the URL then topicId=7&username=a.
        httpPost.setEntity(new UrlEncodedFormEntity(params));
        // the token (first parameter) is kept out of the log
        Logger.d("PraiseTopicTask_url : " + url +
                EntityUtils.toString(new UrlEncodedFormEntity(params.subList(1, params.size()))));
        // The try begins once the request is prepared, so shutdown covers execute and everything
        // after it.
        try {
            HttpResponse httpResponse = httpClient.execute(httpPost);

            // Only exactly 200 is treated as a reply worth parsing.
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                HttpEntity httpEntity = httpResponse.getEntity();
                InputStream inputStream = httpEntity.getContent();
                BufferedReader bufferedReader = new BufferedReader(
                        new InputStreamReader(inputStream));
                String result;
                try {
                    // A single line is read, so the JSON must fit on it; closing in finally
                    // releases the stream even if reading throws.
                    result = bufferedReader.readLine();
                } finally {
                    bufferedReader.close();
                }
                if (result != null && !result.isEmpty()) {
                    Logger.d("PraiseTopicTask_result : " + result);
                    Gson gson = new Gson();
                    // Malformed JSON makes Gson throw, and the exception propagates.
                    netGetResult = gson.fromJson(result, NetGetResult.class);
                } else {
                    // An empty body yields result false with the network-error reason.
                    netGetResult = new NetGetResult();
                    NetResult netResult = new NetResult();
                    netResult.setResult(false);
                    netResult.setReason("网络错误");
                    netGetResult.setResult(netResult);
                }
            } else {
                // Any non-200 code gives the same failed result.
                netGetResult = new NetGetResult();
                NetResult netResult = new NetResult();
                netResult.setResult(false);
                netResult.setReason("网络错误");
                netGetResult.setResult(netResult);
            }
            // Logs whichever result was chosen, parsed or built, through its toString.
            Logger.d("PraiseTopicTask_netResult : " + netGetResult.toString());
            return netGetResult;
        } finally {
            httpClient.getConnectionManager().shutdown();
        }
    }
}
