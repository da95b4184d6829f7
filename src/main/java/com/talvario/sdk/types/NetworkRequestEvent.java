package com.talvario.sdk.types;

import com.talvario.sdk.util.StringUtils;

import okhttp3.Response;

public class NetworkRequestEvent {

    /**
     * the time the response was received
     */
    public final String dateTime;
    /**
     * the status code of the response (HTTP code)
     */
    public final int httpCode;
    /**
     * the path of the request
     */
    public final String path;

    /**
     * The receive time is formatted to a string once, here. path is supplied by the caller and is
     * not read from the response.
     */
    public NetworkRequestEvent(Response response, String path) {
        this.dateTime = StringUtils.formatDateTime(response.receivedResponseAtMillis());
        this.httpCode = response.code();
        this.path = path;
    }

    @Override
    public String toString() {
        return "Request{" +
                "dateTime=" + dateTime +
                ", httpCode=" + httpCode +
                ", path=" + path +
                "}";
    }
}
