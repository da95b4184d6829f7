/*
 * Queues external start and stop trip requests from app code and carries them out one at a time on
 * a dedicated background thread. startTrip, startTripWithMetadata and stopTrip check their inputs
 * on the caller's thread, then add a TripRequest to a static FIFO queue. TripProcessorLoop takes
 * each request and passes it to process, which checks the detector type and the drive detection
 * state and picks a start, stop or stop-then-start path. Each path registers a local broadcast
 * receiver for recording-state changes before sending a command to the telematics controller. It
 * then blocks for up to 30 seconds for that broadcast before reporting to the request's callback,
 * so requests never overlap.
 */
package com.talvario.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;


import com.talvario.sdk.internal.deviceevents.DeviceEventsManagerInterface;
import com.talvario.sdk.internal.types.TagStatus;
import com.talvario.sdk.tuple.DeviceEvent;
import com.talvario.sdk.types.Configuration;
import com.talvario.sdk.types.DriveDetectorType;
import com.talvario.sdk.types.ExternalTripCallback;
import com.talvario.sdk.types.InvalidDriveIdException;
import com.talvario.sdk.types.InvalidTripMetadataException;
import com.talvario.sdk.types.RecordingLevel;
import com.talvario.sdk.util.ConcurrentUtils;
import com.talvario.sdk.util.GsonHelper;
import com.talvario.sdk.util.TripMetadataValidator;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public final class ExternalTripManager {
    /**
     * Shared by every caller and created without a capacity, so its limit is Integer.MAX_VALUE.
     * take on the worker thread returns requests in the order they were added.
     */
    private static final LinkedBlockingQueue tripQueue = new LinkedBlockingQueue();
    /**
     * Created lazily by get under the class lock and never reset by this class.
     */
    private static ExternalTripManager instance;
    private final Configuration configuration;
    private final LocalBroadcastManager localBroadcastManager;
    private final TelematicsController telematicsController;
    private final DeviceEventsManagerInterface deviceEventsManager;
    private final TagStatusManager tagStatusManager;
    private final InternalConfiguration internalConfiguration;
    private final UserManager userManager;

    /**
     * Body of the single ExternalTripProcessor thread that the constructor starts.
     */
    public class TripProcessorLoop implements Runnable {
        private TripProcessorLoop() {
        }

        @Override // java.lang.Runnable
        public void run() {
            // take blocks until a request arrives, so the thread waits without polling. An
            // interrupt during take ends the loop for good, and any later requests stay in the
            // queue unprocessed.
            while (true) {
                try {
                    ExternalTripManager.this.process((TripRequest) ExternalTripManager.tripQueue.take());
                } catch (InterruptedException e) {
                    CLog.w("ExternalTripManager", "ExternalTripProcessor interrupted");
                    return;
                }
            }
        }
    }

    public class TripRequest {
        final ExternalTripCallback callback;
        final DriveDetectorType detector;
        final String driveId;
        final String logTag;
        final String metadata;
        final boolean start;

        public TripRequest(boolean start, String driveId, String metadata, ExternalTripCallback externalTripCallback) {
            this.start = start;
            this.driveId = driveId;
            this.metadata = metadata;
            this.callback = externalTripCallback;
            // The detector is read when the request is created, not when it is processed, so a
            // configuration change made while the request waits in the queue does not affect it.
            this.detector = ExternalTripManager.this.configuration.getActiveDriveDetector();
            // externalTripCallback must not be null. Reading its hash code here would throw while the
            // request is built, before anything is queued.
            this.logTag = "ExtTrip-" + externalTripCallback.hashCode();
        }
    }

    private ExternalTripManager(Context context) {
        this.configuration = AppConfiguration.getConfiguration(context);
        this.internalConfiguration = SdkComponentImpl.getInstance().getInternalConfiguration();
        this.userManager = UserManager.get(context);
        this.localBroadcastManager = LocalBroadcastManager.getInstance(context);
        this.tagStatusManager = TagStatusManager.get(new DefaultCoreEnv(context));
        // Runs once per process, because the constructor is only called from the first call to
        // get, so there is exactly one worker thread.
        new Thread(new TripProcessorLoop(), "ExternalTripProcessor").start();
        this.telematicsController = SdkComponentImpl.getInstance().getTelematicsController();
        this.deviceEventsManager = SdkComponentImpl.getInstance().getDeviceEventsManager();
    }

    /**
     * Synchronized on the class so that two first callers cannot build two instances and two
     * worker threads. The initialization check runs only on first creation, and the application
     * context is kept so the singleton holds no Activity.
     */
    public static synchronized ExternalTripManager get(Context context) {
        if (instance == null) {
            Sdk.throwIfNotInitialized();
            instance = new ExternalTripManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Routes a request on the worker thread. Example: with detector EXTERNAL_WITH_TAG, start=true,
     * detection active and a drive already running, it calls stopTripThenStartTrip; the same
     * request with start=false calls stopTripInternal. Any other detector gets only an error
     * callback, for starts and stops alike.
     */
    private void process(TripRequest tripRequest) {
        CLog.i(tripRequest.logTag, "process");
        if (tripRequest.detector == DriveDetectorType.EXTERNAL_ONLY || tripRequest.detector == DriveDetectorType.EXTERNAL_WITH_TAG) {
            if (tripRequest.start) {
                // Only starts require active drive detection; a stop is never refused on this
                // ground.
                if (!this.userManager.isDriveDetectionActive()) {
                    reportError(tripRequest, "Drive detection is not active");
                    return;
                }
                boolean inDrive = SdkComponentImpl.getInstance().getTripRecordingStateRepository().isInDrive();
                CLog.i(tripRequest.logTag, "process, startTrip isInDrive=" + inDrive);
                if (inDrive) {
                    stopTripThenStartTrip(tripRequest);
                    return;
                } else {
                    startTripInternal(tripRequest);
                    return;
                }
            }
            stopTripInternal(tripRequest);
            return;
        }
        reportError(tripRequest, "ExternalTripManager requires EXTERNAL type drive detector");
    }

    private void reportError(TripRequest tripRequest, String message) {
        CLog.e(tripRequest.logTag, message);
        tripRequest.callback.onError(message);
    }

    /**
     * Blocks the worker thread until a recording-state broadcast arrives or 30 seconds pass, then
     * reports success. It does not look at which state the broadcast carries.
     */
    private void startTripInternal(final TripRequest tripRequest) {
        String tagStatus;
        CLog.i(tripRequest.logTag, "startTripInternal");
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.talvario.action.RECORDING_STATE_CHANGE");
        // The receiver removes itself on its first broadcast, so only one state change is handled
        // per start.
        BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
            @Override // android.content.BroadcastReceiver
            public void onReceive(Context context, Intent intent) {
                localBroadcastManager.unregisterReceiver(this);
                countDownLatch.countDown();
            }
        };
        // Registered before the start command is sent, so a broadcast fired right away is not
        // missed.
        this.localBroadcastManager.registerReceiver(broadcastReceiver, intentFilter);
        // Only EXTERNAL_WITH_TAG trips carry tag status, serialized to JSON with Gson. If
        // TagStatus is missing, this is logged and the trip still starts with a null tag status
        // instead of failing.
        if (tripRequest.detector != DriveDetectorType.EXTERNAL_WITH_TAG) {
            tagStatus = null;
        } else {
            TagStatus currentTagStatus = this.tagStatusManager.getTagStatus();
            if (currentTagStatus != null) {
                tagStatus = GsonHelper.getGson().toJson(currentTagStatus);
            } else {
                CLog.w("ExternalTripManager", "Starting EXTERNAL_WITH_TAG trip but TagStatus is not available");
                tagStatus = null;
            }
        }
        this.telematicsController.start(new TelematicsCommand.Start.ExternalStart(tripRequest.driveId, tripRequest.metadata, tagStatus));
        try {
            ConcurrentUtils.timedAwait(countDownLatch, tripRequest.logTag, "startTripInternal", 30L, TimeUnit.SECONDS, false);
        } catch (InterruptedException e) {
            CLog.e(tripRequest.logTag, "startTripInternal", e);
        }
        // Unregistered here as well because the receiver only removes itself when a broadcast
        // arrives; after a timeout or an interrupt it would otherwise stay registered.
        this.localBroadcastManager.unregisterReceiver(broadcastReceiver);
        if (tripRequest.driveId != null) {
            CLog.i("ExternalTripManager", new StringBuilder("startTripInternal: trip started with manually provided drive ID=").append(tripRequest.driveId).toString());
        } else {
            CLog.i("ExternalTripManager", "startTripInternal: trip started with auto-generated drive ID (no manual ID provided)");
        }
        // Reached once the wait returns or is interrupted; success is reported in either case.
        tripRequest.callback.onSuccess();
    }

    private void stopTripInternal(final TripRequest tripRequest) {
        CLog.i(tripRequest.logTag, "stopTripInternal");
        // A stop with no drive in progress counts as success at once, so callers can send a stop
        // without first checking the state.
        if (!SdkComponentImpl.getInstance().getTripRecordingStateRepository().isInDrive()) {
            CLog.w(tripRequest.logTag, "No trip is in process");
            tripRequest.callback.onSuccess();
            return;
        }
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.talvario.action.RECORDING_STATE_CHANGE");
        BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
            @Override // android.content.BroadcastReceiver
            public void onReceive(Context context, Intent intent) {
                localBroadcastManager.unregisterReceiver(this);
                // The RecordingLevel extra separates a stop from a start. LOW is taken as stopped;
                // any other value, including a missing extra (null), is logged as an unexpected
                // start. The latch is released either way.
                RecordingLevel recordingLevel = (RecordingLevel) intent.getParcelableExtra("com.talvario.extra.RECORDING_STATE_CHANGE_DATA");
                if (recordingLevel == RecordingLevel.LOW) {
                    CLog.i(tripRequest.logTag, "stopTripInternal: trip stopped");
                } else {
                    CLog.e(tripRequest.logTag, "stopTripInternal: unexpectedly received trip started");
                }
                countDownLatch.countDown();
            }
        };
        this.localBroadcastManager.registerReceiver(broadcastReceiver, intentFilter);
        this.telematicsController.stop(TelematicsCommand.Stop.ExternalStop.INSTANCE);
        try {
            ConcurrentUtils.timedAwait(countDownLatch, tripRequest.logTag, "stopTripInternal", 30L, TimeUnit.SECONDS, false);
        } catch (InterruptedException e) {
            CLog.e(tripRequest.logTag, "stopTripInternal", e);
        }
        this.localBroadcastManager.unregisterReceiver(broadcastReceiver);
        tripRequest.callback.onSuccess();
    }

    /**
     * Used when a start arrives while a drive is already recording. It ends that drive with the
     * same wait as stopTripInternal, then starts the new trip from this request, so the request
     * gets exactly one callback, from startTripInternal.
     */
    private void stopTripThenStartTrip(final TripRequest tripRequest) {
        CLog.i(tripRequest.logTag, "stopTripThenStartTrip");
        final CountDownLatch countDownLatch = new CountDownLatch(1);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.talvario.action.RECORDING_STATE_CHANGE");
        BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
            @Override // android.content.BroadcastReceiver
            public void onReceive(Context context, Intent intent) {
                localBroadcastManager.unregisterReceiver(this);
                RecordingLevel recordingLevel = (RecordingLevel) intent.getParcelableExtra("com.talvario.extra.RECORDING_STATE_CHANGE_DATA");
                if (recordingLevel == RecordingLevel.LOW) {
                    CLog.i(tripRequest.logTag, "stopTripThenStartTrip: trip stopped");
                } else {
                    CLog.e(tripRequest.logTag, "stopTripThenStartTrip: unexpectedly received trip started");
                }
                countDownLatch.countDown();
            }
        };
        this.localBroadcastManager.registerReceiver(broadcastReceiver, intentFilter);
        this.telematicsController.stop(TelematicsCommand.Stop.ExternalStop.INSTANCE);
        try {
            ConcurrentUtils.timedAwait(countDownLatch, tripRequest.logTag, "stopTripThenStartTrip", 30L, TimeUnit.SECONDS, false);
        } catch (InterruptedException e) {
            CLog.e(tripRequest.logTag, "stopTripThenStartTrip", e);
        }
        this.localBroadcastManager.unregisterReceiver(broadcastReceiver);
        startTripInternal(tripRequest);
    }

    /**
     * Checks driveId on the caller's thread, so bad input throws at once instead of reaching the
     * callback. A null driveId skips every check. Both checks run and the invalid-ID message wins:
     * with custom IDs disabled and an invalid ID X, the exception says "Passed invalid driveId X";
     * with a valid ID but custom IDs disabled, it says "Custom drive ID not enabled".
     */
    @Deprecated
    public void startTrip(String driveId, ExternalTripCallback externalTripCallback) throws InvalidDriveIdException {
        // Validation and enqueue both run under the instance lock, so concurrent calls to the
        // three entry points enqueue one at a time, in lock order.
        synchronized (this) {
            CLog.i("ExternalTripManager", "startTrip starting RecordingDrive");
            if (driveId != null) {
                String error = this.configuration.isCustomDriveIdEnabled() ? null : "Custom drive ID not enabled";
                if (!RecordingDrive.isValidDriveId(driveId)) {
                    error = "Passed invalid driveId ".concat(driveId);
                }
                if (error != null) {
                    CLog.w("ExternalTripManager", error);
                    throw new InvalidDriveIdException(error);
                }
            }
            tripQueue.add(new TripRequest(true, driveId, null, externalTripCallback));
        }
    }

    /**
     * Invalid metadata throws InvalidTripMetadataException and queues nothing. Metadata given
     * while the feature is off is dropped with a device event, and the trip still starts with null
     * metadata. Null metadata skips both checks, and the queued request always has a null drive
     * ID.
     */
    public void startTripWithMetadata(String metadata, ExternalTripCallback externalTripCallback) {
        synchronized (this) {
            // Logs a sanitized form of the metadata rather than the raw string.
            CLog.i("ExternalTripManager", "startTrip starting RecordingDrive, metadata=" + (metadata != null ? TripMetadataValidator.INSTANCE.sanitizeForLog(metadata) : "<null>"));
            String tripMetadata = null;
            if (metadata != null) {
                if (this.internalConfiguration.isTripMetadataEnabled()) {
                    try {
                        TripMetadataValidator.INSTANCE.validate(metadata);
                    } catch (Exception e) {
                        CLog.w("ExternalTripManager", e.getMessage());
                        this.deviceEventsManager.record(DeviceEvent.TRIP_METADATA_INVALID);
                        // rethrow lets the exception leave a method that has no throws clause for
                        // it, and the throw keyword tells the compiler that this branch ends here.
                        throw rethrow(new InvalidTripMetadataException(e.getMessage()));
                    }
                    tripMetadata = metadata;
                } else {
                    CLog.w("ExternalTripManager", "Trip metadata is not enabled");
                    this.deviceEventsManager.record(DeviceEvent.TRIP_METADATA_NOT_ENABLED);
                }
            }
            tripQueue.add(new TripRequest(true, null, tripMetadata, externalTripCallback));
        }
    }

    /**
     * Queues a stop without any checks; the detector type and whether a drive is running are
     * decided later on the worker thread.
     */
    public void stopTrip(ExternalTripCallback externalTripCallback) {
        synchronized (this) {
            CLog.i("ExternalTripManager", "stopTrip");
            tripQueue.add(new TripRequest(false, null, null, externalTripCallback));
        }
    }

    // Throws the given exception without requiring it to be declared
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so nothing is checked and the original exception is
        // thrown unchanged. The RuntimeException return type only exists so callers can write
        // throw rethrow(...).
        throw (T) thrown;
    }
}
