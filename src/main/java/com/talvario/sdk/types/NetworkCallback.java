package com.talvario.sdk.types;

import com.talvario.sdk.CLog;

/**
 * A QueuedNetworkCallback for callers that only handle the response: queueing, skipping and
 * deauthorization are only logged.
 */
public abstract class NetworkCallback<T> implements QueuedNetworkCallback<T> {
    public static final String TAG = "NetworkCallback";

    @Override
    public void enqueued() {
        CLog.v(TAG, "request enqueued");
    }

    @Override
    public void skipped() {
        CLog.v(TAG, "request skipped");
    }

    @Override
    public void deauthorized(T response) {
        CLog.w(TAG, "request answered as deauthorized");
    }
}
