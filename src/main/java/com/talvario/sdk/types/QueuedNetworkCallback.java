package com.talvario.sdk.types;

/**
 * Told what became of a server task queued for the network: enqueued, skipped (not run, e.g.
 * the cached result is still fresh), posted with its response, or that the response showed the
 * user is no longer authorised.
 */
public interface QueuedNetworkCallback<T> {
    void enqueued();

    void skipped();

    void post(T response);

    void deauthorized(T response);
}
