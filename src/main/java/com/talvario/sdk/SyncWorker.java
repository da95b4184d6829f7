/*
 * WorkManager worker that runs one sync pass. It first runs an anomaly check and logs the SDK
 * config. It stops with failure if the SDK is uninitialized or the user is not authenticated.
 * Otherwise it runs the syncher, and recurring runs also schedule log and tick uploads. The result
 * is success, or retry when a one-off sync reports it is incomplete.
 */
package com.talvario.sdk;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker.Result;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.concurrent.atomic.AtomicBoolean;

public class SyncWorker extends Worker {

    public SyncWorker(@NonNull Context context, @NonNull final WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        if (!Sdk.isInitialized()) {
            Log.w("SyncWorker", "SDK is not initialized");
            // A missing SDK is reported as failure, not retry, so WorkManager does not run this
            // request again.
            return new Worker.Result.Failure();
        }
        CoreEnv coreEnv = new DefaultCoreEnv(getApplicationContext());
        AnomalyChecker mAnomalyChecker = AnomalyChecker.get(getApplicationContext());
        SdkConfigReporter sdkConfigReporterI = SdkConfigReporter.getInstance(coreEnv);
        Syncher syncher = Syncher.get(coreEnv.getContext());
        TickUploader tickUploader = TickUploader.get(coreEnv.getContext());
        // Input data without IS_RECURRING is treated as a one-off run.
        boolean isRecurring = getInputData().getBoolean("IS_RECURRING", false);
        CLog.i("SyncWorker", "doWork isRecurring=" + isRecurring);

        mAnomalyChecker.checkNow("SyncWorker");
        sdkConfigReporterI.logConfig("SyncWorker");

        // The anomaly check and config logging above run even when the user is not authenticated.
        if (!coreEnv.getUserManager().isAuthenticated()) {
            CLog.v("SyncWorker", "NOAUTH");
            return new Result.Failure();
        }

        // The flag is read as soon as process returns, so only a callback delivered before then
        // affects the result.
        final AtomicBoolean retry = new AtomicBoolean(false);
        syncher.process(new SyncCallback() {
            @Override
            public void finished(final boolean incomplete) {
                CLog.v("SyncWorker", "SyncCallback start");
                // Recurring runs never ask for a retry. A one-off run retries exactly when the
                // sync reports it is incomplete.
                if (isRecurring) {
                    retry.set(false);
                } else {
                    retry.set(incomplete);
                }
                CLog.v("SyncWorker", "SyncCallback end");
            }
        });

        if(isRecurring) {
            CLog.scheduleUpload();
            tickUploader.scheduleTickUpload("SyncWorker");
        }
        if (retry.get()) {
            CLog.i("SyncWorker", "Sync done: will retry. isRecurring="+isRecurring);
            return new Worker.Result.Retry();
        } else {
            CLog.i("SyncWorker", "Sync done: success. isRecurring="+isRecurring);
            return Result.success();
        }
    }
}
