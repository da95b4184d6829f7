/*
 * Network exception carrying a server's error code, extra info, message and details alongside the
 * HTTP status held by NetworkException.
 */
package com.talvario.sdk.types;

public class AppServerResponseException extends NetworkException {
    public final AppServerErrorCode errorCode;
    public final AppServerErrorInfo errorInfo;
    public final String errorMessage;
    public final String errorDetails;

    public AppServerResponseException(int httpCode, AppServerErrorCode errorCode, AppServerErrorInfo errorInfo,
                                      String errorMessage, String errorDetails) {
        super(httpCode);
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
        this.errorMessage = errorMessage;
        this.errorDetails = errorDetails;
    }

    @Override
    public String getMessage() {
        // Only the status, code and message go into the text. Status 409 with code C and message
        // "taken" gives "[409, C, taken]"; with no message it is "[409, C]".
        StringBuilder sb = new StringBuilder("[" + httpCode + ", " + errorCode);
        if (errorMessage != null) {
            sb.append(", " + errorMessage);
        }
        sb.append("]");
        return sb.toString();
    }

    @Override
    public String toString() {
        return "AppServerResponseException{" +
                "errorCode=" + errorCode +
                ", errorMessage='" + errorMessage + '\'' +
                ", errorDetails='" + errorDetails + '\'' +
                ", errorInfo='" + errorInfo + '\'' +
                ", httpCode=" + httpCode +
                '}';
    }
}
