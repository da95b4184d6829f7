/*
 * Runs one WorkManager fetch of a client configuration, taking the type from a static that callers
 * set beforehand and mapping the provider's outcome to success or failure.
 */
package com.talvario.drivewell.app.configuration;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.talvario.drivewell.app.DwApplication;
import com.talvario.sdk.CLog;

/**
 * Background fetch of a client configuration, scheduled by ClientConfigurationManager.scheduleFetch
 * (once, and repeating). Fetches the configuration type last set with setFetchConfigType through
 * that type's provider; the provider stores and activates what it fetched.
 */
public class FetchClientConfigService extends Worker {
    private static final String TAG = "FetchClientConfigService";

    /**
     * Volatile so that a type set on another thread is seen by the worker thread; it stays
     * REMOTE_COMPANY_CONFIG until setFetchConfigType is called.
     */
    private static volatile ConfigType sFetchConfigType = ConfigType.REMOTE_COMPANY_CONFIG;

    public FetchClientConfigService(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public static void setFetchConfigType(ConfigType type) {
        sFetchConfigType = type;
    }

    @NonNull
    @Override
    public Result doWork() {
        // The repeat flag only changes the log line; a missing key counts as a single fetch.
        boolean isRepeat = getInputData().getBoolean("CONFIG_FETCH_IS_REPEAT_KEY", false);
        ClientConfigurationManager manager = DwApplication.mClientConfigManager;
        // Read once into a local, so that the null check and the fetch use the same type even if
        // setFetchConfigType runs in between.
        ConfigType type = sFetchConfigType;
        if (manager == null || manager.getProvider(type) == null) {
            CLog.w(TAG, "No configuration provider for " + type);
            return Result.failure();
        }
        try {
            manager.getProvider(type).fetchConfiguration();
            CLog.i(TAG, "Fetched client config " + type + (isRepeat ? " (repeating)" : " (single)"));
            return Result.success();
        } catch (RuntimeException e) {
            CLog.e(TAG, "Client config fetch failed for " + type, e);
            return Result.failure();
        }
    }
}
