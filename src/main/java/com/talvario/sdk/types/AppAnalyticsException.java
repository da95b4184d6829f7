package com.talvario.sdk.types;

/**
 * Thrown when an app analytics event is built from fields that can't be recorded.
 */
public class AppAnalyticsException extends Exception {

    public enum AppAnalyticsErrorType {
        ALL_ANALYTICS_FIELDS_ARE_NULL,
        MALFORMATTED_APP_ANALYTICS_STRING_PROPETY,
        APP_ANALYTICS_STRING_PROPERRTY_LENGTH
    }

    private final AppAnalyticsErrorType errorType;

    public AppAnalyticsException(AppAnalyticsErrorType errorType, String message) {
        super(message);
        this.errorType = errorType;
    }

    public AppAnalyticsErrorType getErrorType() {
        return errorType;
    }
}
