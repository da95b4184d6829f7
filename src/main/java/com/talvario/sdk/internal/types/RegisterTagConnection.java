package com.talvario.sdk.internal.types;

/**
 * A register_tag_connection round trip that succeeded: the request sent and the server's answer.
 */
public class RegisterTagConnection {

    private final TagConnectionRequest request;
    private final TagConnectionResponse response;

    public RegisterTagConnection(TagConnectionRequest request, TagConnectionResponse response) {
        this.request = request;
        this.response = response;
    }

    public TagConnectionRequest getRequest() {
        return request;
    }

    public TagConnectionResponse getResponse() {
        return response;
    }
}
