/*
 * Holds the names of the HTTP headers for the API key, device id, locale, session id and version.
 * The private constructor leaves INSTANCE as the only object.
 */
package com.talvario.mobilesdk.core.internal;

public final class CmtHeaders {
    public static final CmtHeaders INSTANCE = new CmtHeaders();
    public static final String apiKeyHeader = "X-Cmt-Api-Key";
    public static final String deviceIdHeader = "X-Cmt-Deviceid";
    public static final String localeHeader = "X-Cmt-Locale";
    public static final String sessionIdHeader = "X-Cmt-Session-id";
    public static final String versionHeader = "X-Cmt-Version";

    private CmtHeaders() {}
}
