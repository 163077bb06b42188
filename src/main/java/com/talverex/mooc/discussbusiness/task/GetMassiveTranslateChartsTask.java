/*
 * Requests one page of entries for a course from GET_MASSIVE_URL and returns them as
 * NetGetMassiveTranslate; the request carries no token or username. call() passes courseId, count
 * and offset to getList, which works in three stages. Building the form rethrows failures
 * unchanged, and any exception while executing becomes a result with NetResult false. Reading a
 * 200 response parses its first line with Gson. A non-200 status and an empty first line both give
 * NetResult false, but with different reason strings, so the two cases can be told apart.
 */
package com.talverex.mooc.discussbusiness.task;

import com.talverex.mooc.discussbusiness.util.Constant;
import com.google.gson.Gson;
import com.goyourfly.log.Logger;
import com.goyourfly.base_task.SafeAsyncTask;
import com.talverex.mooc.discussbusiness.core.net_obj.NetGetMassiveTranslate;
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

public class GetMassiveTranslateChartsTask extends SafeAsyncTask<NetGetMassiveTranslate> {
    private int count;
    private String courseId;
    private int offset;

    /**
     * Stores the course and paging values only; nothing is sent until call() runs.
     */
    public GetMassiveTranslateChartsTask(String courseId, int count, int offset) {
        this.count = count;
        this.courseId = courseId;
        this.offset = offset;
    }

    @Override
    public NetGetMassiveTranslate call() {
        return getList(courseId,count,offset);
    }

    /**
     * Paging example: courseId "c1", count 10, offset 0 sends courseId=c1, count=10 and offset=0,
     * asking for the first ten entries.
     */
    private NetGetMassiveTranslate getList(String courseId, int count, int offset) {
        Gson gson = new Gson();
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(Constant.GET_MASSIVE_URL);
        //params
        List<NameValuePair> params = new ArrayList<>();
        // Without a token in the list, the whole parameter list can be logged below, with no index
        // to skip.
        params.add(new BasicNameValuePair("courseId", courseId));
        params.add(new BasicNameValuePair("count", String.valueOf(count)));
        params.add(new BasicNameValuePair("offset", String.valueOf(offset)));
        try {
            // No charset is passed, so the library's default form charset applies to courseId.
            HttpEntity requestEntity = new UrlEncodedFormEntity(params);
            httpPost.setEntity(requestEntity);
            Logger.d("GetMassiveTranslateChartsTask_url : " + Constant.GET_MASSIVE_URL + EntityUtils.toString(new UrlEncodedFormEntity(params)));
        } catch (Exception e) {
            // Only building the entity or the log text can fail here, and the failure is rethrown
            // unchanged rather than turned into a result.
            throw sneakyThrow(e);
        }
        HttpResponse httpResponse;
        try {
            // Any exception during sending is caught below and reported as a NetResult false
            // result rather than rethrown.
            httpResponse = httpClient.execute(httpPost);
        } catch (Exception e) {
            NetGetMassiveTranslate nsd = new NetGetMassiveTranslate();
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
                // Only the first line of the body is read; further lines are ignored.
                result = bufferedReader.readLine();
                // Closing the reader after readLine is safe because the text is already held in
                // result.
                bufferedReader.close();
                // A null first line (empty body) and an empty first line both get the same reason
                // string that a failed send gets.
                if (result != null && !result.isEmpty()) {
                    Logger.d("GetMassiveTranslateChartsTask_result : " + result);
                    return gson.fromJson(result, NetGetMassiveTranslate.class);
                } else {
                    NetGetMassiveTranslate nsd = new NetGetMassiveTranslate();
                    NetResult netResult = new NetResult();
                    netResult.setResult(false);
                    netResult.setReason("网络错误");
                    nsd.setResult(netResult);
                    return nsd;
                }
            } else {
                NetGetMassiveTranslate nsd = new NetGetMassiveTranslate();
                NetResult netResult = new NetResult();
                netResult.setResult(false);
                // This reason string differs from the one used for an empty body or a failed send,
                // which sets the non-200 case apart.
                netResult.setReason("获取失败");
                nsd.setResult(netResult);
                return nsd;
            }

        } catch (Exception e) {
            // sneakyThrow always throws; the throw keyword only satisfies the compiler that no
            // return is missing.
            throw sneakyThrow(e);
        } finally {
            // Each call owns its client, so this shutdown frees its connections on every exit from
            // the try.
            httpClient.getConnectionManager().shutdown();
        }
    }

    // rethrows a checked exception without wrapping or declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // T resolves to RuntimeException at the call site and is erased here, so the cast cannot
        // fail and the original exception escapes unwrapped.
        throw (T) throwable;
    }
}
