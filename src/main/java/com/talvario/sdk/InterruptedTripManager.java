/*
 * Decides, once per instance, what to do with a drive that DriveDb reports as interrupted. If the
 * drive is still restartable within the configured minutes, its pending rows are cleaned and a
 * WorkManager job is scheduled to end it once that window has passed. Otherwise pending rows are
 * cleared, an interrupted stop tuple is written, and a TRIP_INTERRUPTED device event is recorded.
 * scheduleEndTrip and cancelEndTrip build the same unique work name from a drive id, so a new
 * schedule replaces an earlier one and a cancel removes it.
 */
package com.talvario.sdk;

import android.content.Context;

import androidx.work.BackoffPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.Data;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.OneTimeWorkRequest;
import androidx.work.Operation;
import androidx.work.WorkManager;

import com.talvario.sdk.internal.deviceevents.DeviceEventsManagerInterface;
import com.talvario.sdk.internal.tuplewriter.TupleWriter;
import com.talvario.sdk.internal.types.EnqueuedWorkRequest;
import com.talvario.sdk.tuple.DeviceEvent;
import com.talvario.sdk.tuple.StartStopTuple;
import com.talvario.sdk.util.StringUtils;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

class InterruptedTripManager {
    private static final String TAG = "InterruptedTripManager";

    private static InterruptedTripManager instance = null;
    /**
     * Builds the shared instance lazily from the SDK's components. The first call throws if the
     * SDK is not initialized; later calls return the cached instance without checking again.
     */
    public synchronized static InterruptedTripManager get(Context context) {
        if (instance == null) {
            Sdk.throwIfNotInitialized();
            CLog.d(TAG, "get");
            instance = new InterruptedTripManager(
                    DriveDb.get(context), 
                    SdkComponentImpl.getInstance().getTupleWriter(), 
                    SdkComponentImpl.getInstance().getDeviceEventsManager(), 
                    SdkComponentImpl.getInstance().getInternalConfiguration(),
                    WorkManagerImpl.getInstance(context));
        }
        return instance;
    }

    private final DriveDb driveDb;
    private final TupleWriter tupleWriter;
    private final DeviceEventsManagerInterface deviceEventsManager;
    private final InternalConfiguration internalConfiguration;
    private final WorkManager workManager;
    /**
     * Set under the instance lock, so only the first checkForInterruptedTrip call on this instance
     * does any work.
     */
    private boolean checked = false; // only check once

    public InterruptedTripManager(DriveDb driveDb,
                                  TupleWriter tupleWriter,
                                  DeviceEventsManagerInterface deviceEventsManager,
                                  InternalConfiguration internalConfiguration,
                                  WorkManager workManager) {
        this.driveDb = driveDb;
        this.tupleWriter = tupleWriter;
        this.deviceEventsManager = deviceEventsManager;
        this.internalConfiguration = internalConfiguration;
        this.workManager = workManager;
    }

    public void checkForInterruptedTrip() {
        boolean interruptedTrip = false;
        synchronized (this) {
            if (checked) {
                CLog.v(TAG, "already checked");
                return;
            }
            // Set before the database lookup, so a later call returns early even if the steps
            // below throw.
            checked = true;

            RecordingDrive drive = driveDb.getInterruptedDrive();

            if (drive != null) {
                final int restartableTripMaxMinutes = internalConfiguration.getRestartableTripMaxMinutes();

                if (drive.isRestartable(restartableTripMaxMinutes)) {
                    // Milliseconds since the drive was last updated, taken from Clock rather than
                    // the system clock directly.
                    long timeSinceDrive = Clock.now() - drive.lastUpdateTs;

                    // The part of the restartable window still left. For example, with 10 minutes
                    // and 240000 ms elapsed, this is 600000 - 240000 = 360000 ms.
                    long remainingTimeMs = restartableTripMaxMinutes * 60 * 1000 - timeSinceDrive;
                    // Converts to whole seconds with 15 s added, so the job fires just after the
                    // window closes: (360000 + 15000) / 1000 = 375 s.
                    final int schedule = (int) ((remainingTimeMs + 15000) / 1000);

                    CLog.d(TAG, "Found restartable trip " + StringUtils.getShortenedString(drive.driveId) + " waiting " + restartableTripMaxMinutes + "m");
                    CLog.d(TAG, "Time elapsed since last update=" + timeSinceDrive);
                    // Only this branch passes the drive's id to cleanPendingTable; the other two
                    // branches pass null.
                    driveDb.cleanPendingTable(drive.driveId);
                    scheduleEndTrip(drive.driveId, schedule);
                } else { // non-restartable drive, log as interrupted and inform deviceEventsManager
                    driveDb.cleanPendingTable(null);
                    tupleWriter.record(StartStopTuple.getInterruptedStop(drive.driveId));
                    // The event is recorded after the synchronized block ends, so the lock is not
                    // held during the deviceEventsManager call.
                    interruptedTrip = true; // inform deviceEventsManager after synchronize
                }
            } else {
                CLog.i(TAG, "No restartable trip found");
                driveDb.cleanPendingTable(null);
            }
        }
        if (interruptedTrip) {
            deviceEventsManager.record(DeviceEvent.TRIP_INTERRUPTED);
        }
    }

    /**
     * Enqueues a one-time EndInterruptedTripWorker job that runs after scheduleDelay seconds and
     * carries the drive id as input. It returns the request id together with the enqueue
     * Operation.
     */
    public synchronized EnqueuedWorkRequest scheduleEndTrip(final String driveId, final int scheduleDelay) {
        CLog.i(TAG, "schedule " + driveId + " delay=" + scheduleDelay);

        // cancel any wake up
        String uniqueWorkName = EndInterruptedTripWorker.uniqueWorkName(driveId);
        // Drops any job already queued under this drive's name before the new request is built.
        workManager.cancelUniqueWork(uniqueWorkName);

        OneTimeWorkRequest.Builder builder = new androidx.work.OneTimeWorkRequest.Builder(EndInterruptedTripWorker.class);
        builder.setInitialDelay(scheduleDelay, TimeUnit.SECONDS);
        // If the worker asks to retry, the retry delays start at 30 s and grow exponentially.
        builder.setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30, TimeUnit.SECONDS);
        HashMap<String, Object> workerData = new HashMap<>();
        // The worker reads the drive id back from the input data under this exact key.
        workerData.put("DRIVE_ID_DATA_KEY", driveId);
        Data inputData = new Data(workerData);
        Data.toByteArrayInternalV1(inputData);
        builder.setInputData(inputData);
        OneTimeWorkRequest workRequest = (OneTimeWorkRequest) builder.build();

        // REPLACE means that at most one end-trip job per drive id stays queued under this name.
        Operation workOperation =
                workManager.enqueueUniqueWork(uniqueWorkName, ExistingWorkPolicy.REPLACE, workRequest);

        return new EnqueuedWorkRequest(workRequest.getId(), workOperation);
    }

    /**
     * Uses the same name as scheduleEndTrip, so it cancels whatever job is queued for this drive.
     */
    public synchronized void cancelEndTrip(final String driveId) {
        workManager.cancelUniqueWork(EndInterruptedTripWorker.uniqueWorkName(driveId));
    }
    
}
