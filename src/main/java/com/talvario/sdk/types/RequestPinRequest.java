package com.talvario.sdk.types;

/**
 * Asks the server to send a login PIN to the user identified by one of these fields.
 */
public class RequestPinRequest {
    public String email;
    public String mobile;
    public String zaId;
    public String accountId;

    public static RequestPinRequest withEmail(String email) {
        RequestPinRequest request = new RequestPinRequest();
        request.email = email;
        return request;
    }

    public static RequestPinRequest withMobile(String mobile) {
        RequestPinRequest request = new RequestPinRequest();
        request.mobile = mobile;
        return request;
    }

    @Override
    public String toString() {
        return "RequestPinRequest{email='" + email + "', mobile='" + mobile + "', zaId='" + zaId
                + "', accountId='" + accountId + "'}";
    }
}
