/*
 * Runs a WorkManager job every 30 minutes while the device is charging, and uses it to restart
 * background trip detection and Bluetooth scanning. scheduleRecurring registers the periodic
 * request under a unique name. doWork first checks that the SDK is initialized and the user is
 * authenticated, then logs the configuration. It stops early if the foreground service already
 * reports running; otherwise it pokes BgTripReceiver, asks the scan bootstrapper to restart if its
 * interval has elapsed, and notifies DistractionBtMonitor.
 */
package com.talvario.sdk;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ListenableWorker.Result;
import androidx.work.Operation;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.talvario.sdk.internal.di.SdkComponent;
import com.talvario.sdk.internal.user.UserManagerInterface;
import com.talvario.sdk.internal.types.BtScanRestart;
import com.talvario.sdk.internal.types.EnqueuedWorkRequest;

import java.util.concurrent.TimeUnit;

public class BatteryChargingWorker extends Worker {
    public BatteryChargingWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * The class simple name serves as both the tag and the unique work name. With KEEP, a later
     * call made while this work is already enqueued leaves the existing schedule in place and does
     * not replace it.
     */
    public static EnqueuedWorkRequest scheduleRecurring(@NonNull WorkManager wm) {
        CLog.i("BatteryChargingWorker", "scheduleRecurring");
        Constraints cs = new Constraints.Builder()
                .setRequiresCharging(true)
                .build();
        PeriodicWorkRequest pwr = new PeriodicWorkRequest.Builder(
                BatteryChargingWorker.class,
                30,
                TimeUnit.MINUTES)
                .addTag(BatteryChargingWorker.class.getSimpleName())
                .setBackoffCriteria(BackoffPolicy.LINEAR, 20, TimeUnit.MINUTES)
                .setConstraints(cs)
                .build();
        Operation operation = wm.enqueueUniquePeriodicWork(BatteryChargingWorker.class.getSimpleName(),
                ExistingPeriodicWorkPolicy.KEEP,
                pwr);

        return new EnqueuedWorkRequest(pwr.getId(), operation);
    }


    @NonNull
    @Override
    public Result doWork() {
        // Checked before SdkComponentImpl is touched below, because the component is only usable
        // after initialization.
        if (!Sdk.isInitialized()) {
            Log.w(BatteryChargingWorker.class.getSimpleName(), "SDK is not initialized");
            return Result.failure();
        }

        CLog.i(BatteryChargingWorker.class.getSimpleName(), "doWork");
        try {
            CoreEnv env = new DefaultCoreEnv(getApplicationContext());

            SdkComponent sdkComponent = SdkComponentImpl.getInstance();

            UserManagerInterface um = sdkComponent.getUserManager();
            // A signed-out user is reported as success rather than failure, so this run simply
            // does nothing further.
            if (!um.isAuthenticated()) {
                CLog.w(BatteryChargingWorker.class.getSimpleName(), "User is not authenticated");
                return Result.success();
            }

            CLog.v(BatteryChargingWorker.class.getSimpleName(), "Checking services");

            SdkConfigReporter reporter = SdkConfigReporter.getInstance(env);
            // Records the current SDK configuration under this worker's name on every run that
            // reaches this point.
            reporter.logConfig(BatteryChargingWorker.class.getSimpleName());

            // Reads the current value of the foreground service state once; a running service
            // makes the later restarts unnecessary, so the method returns early.
            boolean isRunning = sdkComponent.getFgsStateRepository().isRunning().getValue();
            if (isRunning) {
                CLog.v(BatteryChargingWorker.class.getSimpleName(), "CmtService already running");
                return Result.success();
            } else {
                String trigger = BatteryChargingWorker.class.getSimpleName();
                // Goes through poke rather than bootstrap, so the five-minute rate limit in
                // BgTripReceiver decides whether a bootstrap is actually submitted.
                BgTripReceiver.poke(trigger, getApplicationContext());
            }

            // Reached only when the service was not running; the BATTERY_CHARGING reason is passed
            // to restartIfElapsed, which decides whether enough time has passed.
            sdkComponent.getBtScanBootstrapper().restartIfElapsed(BtScanRestart.BATTERY_CHARGING);

            DistractionBtMonitor.getInstance(env.getContext()).onBackgroundEvent();

            return Result.success();
        } catch (Exception e) {
            CLog.e(BatteryChargingWorker.class.getSimpleName(), e.getMessage(), e);
            return Result.failure();
        }
    }
}
