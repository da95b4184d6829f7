/*
 * Abstract settings for the SDK's service. Subclasses must supply the API key and the components
 * for the anomaly receiver and the trip recording service. They may also override the defaults for
 * endpoint, release mode, HTTP client, foreground start and crash assist.
 */
package com.talvario.sdk.types;

import android.content.ComponentName;

import okhttp3.OkHttpClient;

public abstract class ServiceConfiguration {

    public String getEndpoint() {
        return "https://mobile.sdk-host.example";
    }

    public final static boolean LOG_RAW_HTTP = false;

    public abstract String getCmtApiKey();
    
    public abstract ComponentName getAnomalyReceiver();
    
    public abstract ComponentName getTripRecordingService();

    public boolean isReleaseMode() {
        return true;
    }

    /**
     * Builds a new OkHttpClient on every call; override this to supply a shared or customised
     * client.
     */
    public OkHttpClient getBaseOkHttpClient() {
        return new OkHttpClient();
    }

    /**
     * Used to disable starting as a foreground service.
     * @return true to disable
     */
    public boolean isForegroundServiceDisabled() {
        return false;
    }

    public boolean isCrashAssistEnabled() {
        return false;
    }

    @Override
    public String toString() {
        return "ServiceConfiguration " +
                " endpoint=" + getEndpoint() +
                " isRelease=" + isReleaseMode();
    }
}
