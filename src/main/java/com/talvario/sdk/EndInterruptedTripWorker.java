/*
 * Background WorkManager job that ends one drive if it is still the newest open drive and
 * recording has not resumed. It reads the drive id from its input data and checks it against
 * DriveDb and the recording-state repository. When the drive is still interrupted, it pushes an
 * interrupted stop event, asks the tick uploader to upload the trip, and closes every open row in
 * pending_drives. Any exception during this asks WorkManager to retry the job.
 */
package com.talvario.sdk;

import android.content.ContentValues;
import android.content.Context;
import android.util.Log;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.talvario.sdk.tuple.StartStopTuple;
import com.talvario.sdk.types.TripSummary;
import com.talvario.sdk.util.GsonHelper;
import com.google.gson.reflect.TypeToken;

public class EndInterruptedTripWorker extends Worker {
    /**
     * Gives one work name per drive, "EndIntTripWorker-" followed by the id, so each drive can
     * have its own unique work.
     */
    public static String uniqueWorkName(String driveId) {
        return String.format("%1$s-%2$s", "EndIntTripWorker", driveId);
    }

    public EndInterruptedTripWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public ListenableWorker.Result doWork() {
        if (!Sdk.isInitialized()) {
            Log.w("EndIntTripWorker", "SDK is not initialized");
            // Failure rather than retry, since without an initialized SDK none of the later calls
            // can run.
            return ListenableWorker.Result.failure();
        }
        final String driveId = getInputData().getString("DRIVE_ID_DATA_KEY");

        try {
            CLog.i("EndIntTripWorker", "doWork driveId=" + driveId + " Worker id: " + getId());
            if (driveId == null || driveId.isEmpty()) {
                CLog.e("EndIntTripWorker", "Invalid driveId: " + driveId);
                return ListenableWorker.Result.failure();
            }

            RecordingDrive interruptedDrive = DriveDb.get(getApplicationContext()).getInterruptedDrive();
            // Failure also covers a newer open drive taking the newest spot, since
            // getInterruptedDrive only looks at the newest visible row.
            if (interruptedDrive == null || !interruptedDrive.getDriveId().equals(driveId)) {
                CLog.i("EndIntTripWorker", "driveId=" + driveId + " no longer marked as interrupted");
                return ListenableWorker.Result.failure();
            }
            // else, it's still marked as interrupted, so end now and upload

            TripSummary finalTrip = DriveDb.get(getApplicationContext()).getRecordingDriveSummary();
            boolean isRecording = SdkComponentImpl.getInstance().getTripRecordingStateRepository().isInDrive();
            // A drive that is both the recording summary and in an active recording was picked up
            // again, so it must be left open.
            if (finalTrip != null && finalTrip.getDriveId().equals(driveId) && isRecording) {
                CLog.i("EndIntTripWorker", "doWork driveId=" + driveId + " was resumed");
                return ListenableWorker.Result.failure();
            }

            //Force previous unfinished trips to be ended
            CLog.i("EndIntTripWorker", "doWork driveId=" + driveId + " was not resumed, so ending now");
            // The stop event is queued before the upload, so the trip's data ends with a stop
            // record.
            EventPusher.get(getApplicationContext()).pushJSON("start_stop", GsonHelper.getGson().toJson(StartStopTuple.getInterruptedStop(driveId), new TypeToken<StartStopTuple>() {
            }.getType()));

            TickUploader.get(getApplicationContext()).
                    uploadInterruptedTrip(driveId);

            ContentValues values = new ContentValues();
            values.put("end_ts", Clock.now());
            CLog.d("EndIntTripWorker", "updating ");
            // Closes every row whose end_ts is still 0, not only this drive, using one timestamp
            // for all of them.
            DriveDb.get(getApplicationContext()).getDb().update("pending_drives", values, "end_ts = 0", null);
        } catch (Exception e) {
            // Errors are logged and the work is retried.
            CLog.e("EndIntTripWorker", "doWork driveId=" + driveId, e);
            return ListenableWorker.Result.retry();
        }

        return ListenableWorker.Result.success();
    }

    @Override
    public void onStopped() {
        super.onStopped();
        CLog.w("EndIntTripWorker", "onStopped Worker id: " + getId());
    }
}
