/*
 * Queues marketing-material refresh work with WorkManager under two unique names: one for a
 * one-off run and one for a periodic run. The periodic interval comes from the client config
 * manager. Both requests run the nested worker, which reads a boolean flag from its input data
 * only to pick its log line, then starts a background fetch through the materials manager.
 * Builders and periodic requests come from the base configuration, and a null from it stops
 * scheduling with an error log.
 */
package com.talvario.drivewell.app;

import android.content.Context;

import androidx.work.Data;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.Worker;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;

import com.talvario.drivewell.app.configuration.WorkManagerBaseConfig;
import com.talvario.sdk.CLog;

import java.util.HashMap;

/**
 * Schedules immediate and periodic refreshes of the server-provided marketing content.
 */
public class ServerContentRefreshService extends WorkManagerBaseConfig {
    static final String TAG = "ServerContentRefreshService";
    /**
     * Created lazily on the first getInstance call and reused after that.
     */
    private static ServerContentRefreshService mServerContentRefreshService = null;

    private static final String CONTENT_REFRESH_IS_REPEAT_KEY = "SERVER_CONTENT_REFRESH_IS_REPEATING_KEY";

    public static ServerContentRefreshService getInstance() {
        if (mServerContentRefreshService == null) {
            mServerContentRefreshService = new ServerContentRefreshService();
        }
        return mServerContentRefreshService;
    }

    private ServerContentRefreshService() {}

    @Override
    public Data getInputData(boolean isPeriodicRequest) {
        // The single entry maps the repeat key to the periodic flag. The worker reads it back with
        // a default of false, so input data without the key is treated as an immediate refresh.
        HashMap<String, Object> data = new HashMap<>();
        data.put(CONTENT_REFRESH_IS_REPEAT_KEY, isPeriodicRequest);

        Data inputData = new Data(data);
        Data.toByteArrayInternalV1(inputData);
        return inputData;
    }

    public void refreshNow(final Context ctx) {
        OneTimeWorkRequest.Builder workerBuilder = getOneTimeWorkBuilder(PeriodicRefreshWorker.class);
        if (workerBuilder == null) {
            CLog.e(TAG, "workerBuilder is null. Unable to refresh content. RETURNING!!!");
            return;
        }

        // This request is enqueued under the tag plus "isNow" with KEEP. If work under that name
        // is still pending, the new request is dropped rather than replacing it, so repeated calls
        // do not stack runs.
        OneTimeWorkRequest request = (OneTimeWorkRequest) workerBuilder.build();

        // Enqueue the request.
        WorkManagerImpl.getInstance(ctx).enqueueUniqueWork(
                TAG + "isNow",
                ExistingWorkPolicy.KEEP, request);

        CLog.v(TAG, "refreshNow: scheduled");
    }

    public void refreshPeriodic(final Context ctx) {
        // The interval in seconds is passed unchanged to the base config's periodic builder.
        int intervalSeconds = DwApplication.mClientConfigManager.getDefaultFetchIntervalSeconds();
        PeriodicWorkRequest request = getPeriodicWork(
                ServerContentRefreshService.PeriodicRefreshWorker.class,
                intervalSeconds);
        // The request is enqueued under the bare tag, a different name from the immediate run, so
        // a periodic schedule and a one-off run can exist together. KEEP leaves an already
        // scheduled periodic job, and its interval, in place.
        if (request == null) {
            CLog.e(TAG, "PeriodicWorkRequest is null. RETURNING!!!");
            return;
        }

        // Enqueue the request.
        WorkManagerImpl.getInstance(ctx).enqueueUniquePeriodicWork(
                TAG,
                ExistingPeriodicWorkPolicy.KEEP, request);

        CLog.v(TAG, "refreshPeriodic: scheduled " + intervalSeconds);
    }

    public static class PeriodicRefreshWorker extends Worker {
        private final WorkerParameters mWorkerParams;

        public PeriodicRefreshWorker(Context appCtx, WorkerParameters params) {
            super(appCtx, params);
            mWorkerParams = params;
        }

        @Override
        public Result doWork() {
            // A missing key reads as false, so such a run is logged as immediate.
            boolean isPeriodicRequest = mWorkerParams.getInputData().getBoolean(CONTENT_REFRESH_IS_REPEAT_KEY, false);
            if (isPeriodicRequest) {
                CLog.i(TAG, "doWork: periodic refresh of marketing materials");
            } else {
                CLog.i(TAG, "doWork: immediate refresh of marketing materials");
            }

            MarketingMaterialsManager mgr = MarketingMaterialsManager.get(getApplicationContext());
            // Returns success as soon as the fetch call returns, so WorkManager does not retry
            // this run.
            mgr.fetchOnBackgroundThread();
            return Result.success();
        }
    }
}
