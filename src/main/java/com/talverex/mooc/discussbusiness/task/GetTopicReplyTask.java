/*
 * Loads a page of replies to one discussion topic and returns them as a NetGetTopicReply. The
 * constructor stores the topic id and paging values, and call() forwards them to getTopicReply.
 * That method POSTs them as a form, reads the first line of the response and parses it with Gson.
 * Unlike the other tasks here, it sends no token or username. A non-200 status or an empty body
 * produces a failed result with a network-error reason instead of null.
 */
package com.talverex.mooc.discussbusiness.task;

import com.talverex.mooc.discussbusiness.util.Constant;
import com.google.gson.Gson;
import com.goyourfly.log.Logger;
import com.goyourfly.base_task.SafeAsyncTask;
import com.talverex.mooc.discussbusiness.core.net_obj.NetGetTopicReply;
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

public class GetTopicReplyTask extends SafeAsyncTask<NetGetTopicReply> {

    private String topicId;
    private int count;
    private int offset;


    /**
     * The constructor takes count before offset, and the form sends them in the same order, e.g.
     * count=10&offset=0.
     */
    public GetTopicReplyTask(String topicId, int count, int offset) {
        this.count = count;
        this.offset = offset;
        this.topicId = topicId;
    }

    @Override
    public NetGetTopicReply call() {
        return getTopicReply(topicId, count, offset);
    }


    /**
     * SneakyThrows lets IO and encoding exceptions escape undeclared to whatever runs call().
     */
    @SneakyThrows
    private NetGetTopicReply getTopicReply(String topicId, int count, int offset) {
        NetGetTopicReply topicReply;
        HttpClient httpClient = new DefaultHttpClient();
        // The try opens right after the client is created, so the connection manager is shut down
        // on every exit, including exceptions thrown while building the form.
        try {
        String url = Constant.GET_TOPIC_REPLY_URL;
        HttpPost httpPost = new HttpPost(url);
        List<BasicNameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("topicId", topicId));
        params.add(new BasicNameValuePair("count", String.valueOf(count)));
        params.add(new BasicNameValuePair("offset", String.valueOf(offset)));
        httpPost.setEntity(new UrlEncodedFormEntity(params));
        // The whole form is logged here because it holds no token.
        Logger.d("GetTopicReplyTask_url : " + EntityUtils.toString(new UrlEncodedFormEntity
                (params)));
        HttpResponse httpResponse = httpClient.execute(httpPost);

        // Only status 200 reaches parsing.
        if (httpResponse.getStatusLine().getStatusCode() == 200) {
            HttpEntity entity = httpResponse.getEntity();
            InputStream inputStream = entity.getContent();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader
                    (inputStream));
            // Only the first line is read, so the reply JSON must be on a single line.
            String result = bufferedReader.readLine();
            bufferedReader.close();
            if (result != null && !result.isEmpty()) {
                Logger.d("GetTopicReplyTask_result : " + result);
                Gson gson = new Gson();
                // Gson throws on malformed JSON, and nothing here catches it.
                topicReply = gson.fromJson(result, NetGetTopicReply.class);
            } else {
                // An empty or absent body yields a result with result false and the network-error
                // reason.
                topicReply = new NetGetTopicReply();
                NetResult netResult = new NetResult();
                netResult.setResult(false);
                netResult.setReason("网络错误");
                topicReply.setResult(netResult);
            }
        } else {
            topicReply = new NetGetTopicReply();
            NetResult netResult = new NetResult();
            netResult.setResult(false);
            netResult.setReason("网络错误");
            topicReply.setResult(netResult);
        }
        // The return value is fixed before finally runs, so the shutdown does not change what the
        // caller receives.
        return topicReply;
        } finally {
            httpClient.getConnectionManager().shutdown();
        }
    }
}
