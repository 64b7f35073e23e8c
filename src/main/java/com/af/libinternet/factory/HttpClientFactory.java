package com.af.libinternet.factory;

import android.content.Context;

import java.io.File;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

/**
 * Builds the OkHttp client of the API calls.
 */
public class HttpClientFactory {

    private static final long CACHE_SIZE = 10 * 1024 * 1024;

    /**
     * A client whose HTTP cache lives in cacheDir/http_cache, the folder MainActivity also keeps
     * PhoneInfo.json in.
     */
    public static OkHttpClient createHttpClient(Context context) {
        Cache cache = new Cache(new File(context.getCacheDir(), "http_cache"), CACHE_SIZE);
        return new OkHttpClient.Builder()
                .cache(cache)
                .build();
    }
}
