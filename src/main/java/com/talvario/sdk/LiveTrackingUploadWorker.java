/*
 * WorkManager worker that uploads live-tracking data for the tag MAC address in its input data.
 * Each instance takes a number from a shared, wrapping counter to build its log tag. doWork fails
 * without retry unless the SDK is initialized and the user is authenticated. Otherwise the
 * tracker's answer decides between retry and success.
 */
package com.talvario.sdk;

import android.content.Context;
import android.util.Log;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.talvario.mobilesdk.drivedetector.internal.datasources.activity.GeneralUtils;

public class LiveTrackingUploadWorker extends Worker  {

    /**
     * Shared by all instances and guarded by the class lock. It hands out 0 to 256, so tags repeat
     * after 257 workers.
     */
    private static int requestCounter;
    private final String logTag;

    public LiveTrackingUploadWorker(Context appContext, WorkerParameters workerParams) {
        super(appContext, workerParams);

        int myReqNum;
        synchronized (LiveTrackingUploadWorker.class) {
            myReqNum = requestCounter;
            requestCounter++;
            // Example: a counter at 256 gives this worker 256, becomes 257 and resets to 0.
            if (requestCounter > 256) {
                requestCounter = 0;
            }
        }

        logTag = GeneralUtils.concatInt(myReqNum, "LiveTrkUploadWorker-");
    }

    @Override
    public ListenableWorker.Result doWork() {

        if (!Sdk.isInitialized()) {
            Log.w("LiveTrkUploadWorker", "SDK is not initialized");
            return ListenableWorker.Result.failure();
        }

        CLog.v(logTag, "doWork");

        CoreEnv env = new DefaultCoreEnv(getApplicationContext());
        LiveTracker tracker = LiveTracker.get(env);

        // Unauthenticated runs return failure and are not retried.
        if (!env.getUserManager().isAuthenticated()) {
            CLog.w(logTag, "startWork NOAUTH");
            return ListenableWorker.Result.failure();
        }

        String tagMacAddress = getInputData().getString("LIVE_TRACKER_WORK_TAG_MAC_ADDRESS_KEY");
        // A true result means the upload must run again, so the work is returned as retry and
        // WorkManager reschedules it under its backoff policy.
        boolean retryNeeded = tracker.postLiveTracking(tagMacAddress);
        CLog.i(logTag, "reliable upload: tagMacAddress=" + tagMacAddress + " needsReschedule=" + retryNeeded);
        if (retryNeeded) {
            return ListenableWorker.Result.retry();
        }
        else {
            return ListenableWorker.Result.success();
        }
    }

    @Override
    public void onStopped() {
        CLog.w(logTag, "onStopped");
    }
}
