/*
 * Runs one configuration fetch as a WorkManager job and turns its outcome into the worker result:
 * failure when the SDK isn't initialized, retry when the fetch result asks for it, success
 * otherwise.
 */
package com.talvario.sdk;

import android.content.Context;
import android.util.Log;

import androidx.work.Worker;
import androidx.work.WorkerParameters;
import androidx.work.ListenableWorker;

public class ConfigFetchWorker extends Worker {

    private static final String TAG = "ConfigFetchWorker";

    public ConfigFetchWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public Result doWork() {
        if (!Sdk.isInitialized()) {
            Log.w(TAG, "SDK is not initialized");
            return ListenableWorker.Result.failure();
        }
        // Input data without the repeating flag counts as single-shot, because the default passed
        // here is false.
        boolean singleShot = !getInputData().getBoolean("CONFIG_FETCH_IS_REPEATING_KEY", false);
        CLog.i(TAG, "doWork singleshot = " + singleShot + " with Work id = " + getId());
        ConfigFetcher fetcher = ConfigFetcher.getInstance(getApplicationContext());
        ConfigFetchResult result = fetcher.fetchConfig();
        CLog.i(TAG, new StringBuilder("Config fetch result: ").append(result.toString()).toString());
        // Returning retry lets WorkManager schedule this job again under its backoff policy.
        if (result.retry) {
            return ListenableWorker.Result.retry();
        } else {
            return Result.success();
        }
    }

    @Override
    public void onStopped() {
        super.onStopped();
        CLog.i(TAG, "stopped Worker with id = " + getId());
    }
}
