/*
 * Hands out one OkHttpClient, made when the class loads.
 */
package net.obtatia.model.http;

import okhttp3.OkHttpClient;

/**
 * One OkHttpClient for the whole process, so its connection pool and threads are shared.
 */
public final class HttpClientFactory {
    /**
     * Created with the library's default settings.
     */
    private static final OkHttpClient client = new OkHttpClient();

    public static OkHttpClient getClient() {
        return client;
    }
}
