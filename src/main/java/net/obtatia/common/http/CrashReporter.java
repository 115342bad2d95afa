/*
 * Sends error reports to the configured server as JSON POST requests on a background executor. The
 * httpClient and config fields must be set before reportCrash runs. buildRequest forms the URL
 * from config and wraps the parameters, while reportCrash logs HTTP and I/O failures instead of
 * throwing them.
 */
package net.obtatia.common.http;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import java.io.IOException;

import net.obtatia.common.Logger;
import net.obtatia.model.TaskExecutor;
import net.obtatia.model.item.ErrorReport;

import org.json.JSONObject;

public abstract class CrashReporter {
    protected OkHttpClient httpClient;
    protected HttpConfig config;

    protected Request buildRequest(String method, JSONObject params) {
        HttpUrl url = new HttpUrl.Builder()
                .scheme("http")
                .host(config.getHost())
                .port(config.getPort())
                .addPathSegment(method)
                .build();

        JSONObject data = new JSONObject();
        data.put("nq", params);

        return new Request.Builder()
                .url(url)
                .post(RequestBody.create(MediaType.parse("application/json"), data.toString()))
                .build();
    }

    public void reportCrash(final ErrorReport report) {
        TaskExecutor.getExecutor().execute(new Runnable() {
            @Override public void run() {
                try {
                    JSONObject params = new JSONObject();
                    params.put("crash", report.toJSON());
                    Request request = buildRequest("crash_log", params);

                    // A non-2xx status is logged but not retried. The report is dropped either
                    // way.
                    if (!httpClient.newCall(request).execute().isSuccessful())
                        Logger.logError("methods/logCrash http error");
                } catch (org.json.JSONException | IOException e) {
                    e.printStackTrace();
                    Logger.logError("methods/logCrash error");
                }
            }
        });
    }
}
