/*
 * Runs a trip upload sync as a WorkManager job and blocks the worker thread until the uploader's
 * callback reports back or ten minutes pass. It fails when the SDK is not initialized or the user
 * is not authenticated, and it asks for a retry while a drive is recording. After a sync, a
 * reschedule request becomes Retry and anything else becomes success; a timeout or an interrupt
 * becomes Failure.
 */
package com.talvario.sdk;

import android.content.Context;
import android.util.Log;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.talvario.sdk.util.ConcurrentUtils;
import com.talvario.sdk.util.StringUtils;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class TickUploadWorker extends Worker {

    private static final String TAG = "TickUploadWorker";

    public TickUploadWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public Result doWork() {
        if (!Sdk.isInitialized()) {
            Log.w("TickUploadWorker", "SDK is not initialized");
            return new Result.Failure();
        }
        final String workerId = StringUtils.getShortenedString(getId().toString());
        if (!UserManager.get(getApplicationContext()).isAuthenticated()) {
            CLog.w(TAG, "doWork workerId=" + workerId + " NOAUTH");
            return new Result.Failure();
        }
        if (SdkComponentImpl.getInstance().getTripRecordingStateRepository().isInDrive()) {
            CLog.i(TAG, "doWork workerId=" + workerId + ", but rescheduling because currently in drive");
            return new Result.Retry();
        }
        // else attempt to upload trips
        AtomicBoolean needsReschedule = new AtomicBoolean(false);

        // Released once by the callback; the AtomicBoolean above carries its reschedule flag from
        // the callback's thread to this one.
        CountDownLatch latch = new CountDownLatch(1);

        final TickUploadCallback callback = new TickUploadCallback() {
            @Override
            public void finished(boolean reschedule) {
                CLog.i(TAG, "doWork workerId=" + workerId + " callbackId=" + id + " needsReschedule=" + reschedule);
                needsReschedule.set(reschedule);
                latch.countDown();
            }
        };

        TickUploader.get(getApplicationContext()).sync(callback);

        CLog.i(TAG, "doWork workerId=" + workerId + " callbackId=" + callback.id);

        long maxAwaitTime = 10;
        TimeUnit unit = TimeUnit.MINUTES;
        try {
            boolean ok = ConcurrentUtils.timedAwait(latch, TAG, "doWork workerId=" + workerId + " callbackId=" + callback.id, 
                    maxAwaitTime, unit, true);
            // ok is false when ten minutes pass without the callback, and control then reaches the
            // failure return below.
            if (ok) {
                if (needsReschedule.get()) {
                    return new Result.Retry();
                } else {
                    return Result.success();
                }
            }
            // fall through to timeout case
        } catch (InterruptedException e) {
            CLog.e(TAG, "Interrupted");
        }
        CLog.w(TAG, "Exceeded max worker lifespan");
        return new Result.Failure();
    }

    @Override
    public void onStopped() {
        super.onStopped();
        CLog.w(TAG, "onStopped workerId=" + StringUtils.getShortenedString(getId().toString()));
    }
}
