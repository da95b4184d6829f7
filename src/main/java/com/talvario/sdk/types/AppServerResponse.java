package com.talvario.sdk.types;

/**
 * Base of the server's response types. Its fields are transient, so they stay out of the JSON a
 * response is read from; httpCode stays 0 until assigned.
 */
public class AppServerResponse {
    public transient int httpCode = 0;
    public transient boolean isSuccess;
    public transient String rawBody;
    /** The server's error, when the request failed with one. */
    public transient AppServerResponseException errorResult;
    /** True when the response was read from the local cache instead of the server. */
    protected transient boolean cached;

    public boolean isCached() {
        return cached;
    }

    public void setCached(boolean cached) { this.cached = cached; }
}
