/*
 * Keeps one process-wide OkHttpClient, built lazily under clientLock from the SDK's base client
 * with a tagging socket factory and a 10 MB on-disk cache. getHttpClient creates the client on
 * first use and afterwards returns the same instance, logging cache statistics on every twentieth
 * task. clearHttpCache empties that cache but never creates a client.
 */
package com.talvario.sdk;

import android.content.Context;

import com.talvario.mobilesdk.util.tminternal.util.network.TaggingSocketFactory;

import java.io.File;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

class OkHttpClientProvider {
    private static final Object clientLock = new Object();
    private static OkHttpClient cachedClient;

    public OkHttpClientProvider() {}

    public static void clearHttpCache(Context context) {
        synchronized (clientLock) {
            // Evicts only when a client already exists. Here getHttpClient just returns that
            // client, and the taskCount of -1 skips the statistics log; Java monitors are
            // reentrant, so taking clientLock again does not deadlock.
            if (cachedClient != null) {
                final String tag = "";
                int taskCount = -1;
                final OkHttpClient httpClient = getHttpClient(context, tag, taskCount);
                if (httpClient.cache() != null) {
                    try {
                        httpClient.cache().evictAll();
                    } catch (java.io.IOException e) {
                        CLog.e("OkHttpClientProvider", "clearHttpCache", e);
                    }
                }
            }
        }
    }

    public static OkHttpClient getHttpClient(Context context, String tag, int taskCount) {
        OkHttpClient ret;
        synchronized(clientLock) {
            if (cachedClient == null) {
                CLog.v("OkHttpClientProvider", tag + " " + taskCount + " creating http client");
                try {
                    File cacheDir = context.getDir("okhttp_cache", Context.MODE_PRIVATE);
                    Cache cache = new Cache(cacheDir, 10 * 1024 * 1024); // 10MB
                    cache.initialize();

                    OkHttpClient.Builder clientBuilder = SdkComponentImpl.getInstance().getBaseOkHttpClient().newBuilder();
                    clientBuilder.socketFactory(new TaggingSocketFactory());
                    clientBuilder.cache(cache);
                    cachedClient = clientBuilder.build();
                } catch (Exception e) {
                    cachedClient = new OkHttpClient(); // no cache
                    CLog.e("OkHttpClientProvider", "getHttpClient", e);
                }
            } else {
                // Logs for taskCount values of 20, 40, 60 and so on; 0 and negative counts such as
                // -20 never log.
                if (taskCount % 20 == 0 && taskCount > 0) {
                    Cache cache = cachedClient.cache();
                    if (cache != null) {
                        int hitCount;
                        synchronized (cache) {
                            hitCount = cache.hitCount();
                        }
                        int requestCount;
                        synchronized (cache) {
                            requestCount = cache.requestCount();
                        }
                        int networkCount;
                        synchronized (cache) {
                            networkCount = cache.networkCount();
                        }
                        CLog.i("OkHttpClientProvider", "cache taskCount=" + taskCount + " hitCount="
                                + hitCount + " requestCount=" + requestCount + " networkCount=" + networkCount);
                    }
                }
            }
            ret = cachedClient;
        }
        return ret;
    }

}
