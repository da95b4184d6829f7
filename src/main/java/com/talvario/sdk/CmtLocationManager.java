/*
 * Keeps a single location controller that turns Android's GPS and network providers on and off for
 * trips, alerts and GPS bursts, and tallies the fixes of the current trip. Start and stop calls
 * made from any thread are handed to the main looper and waited on with a latch. Each provider
 * then posts a watchdog that stops it at the later of the alert end and the burst end. Fixes
 * arrive through a local broadcast and go to addGpsLocation or addNetlocLocation, which update the
 * trip under tripLock and the last-known locations under locationLock. stopTrip closes the trip
 * and judges mock use and GPS failure from its counts.
 */
package com.talvario.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.talvario.sdk.internal.battery.BatteryMonitorInterface;
import com.talvario.sdk.internal.di.SdkComponent;
import com.talvario.sdk.internal.notification.CmtNotificationManager;
import com.talvario.sdk.internal.standby.StandbyModeManagerInterface;
import com.talvario.sdk.internal.types.LocationSource;
import com.talvario.sdk.tuple.DeviceEvent;
import com.talvario.sdk.tuple.Location;
import com.talvario.sdk.types.DriveStartStopMethod;
import com.talvario.sdk.types.ServiceNotificationType;
import com.talvario.sdk.util.ConcurrentUtils;
import com.talvario.sdk.util.PermissionUtils;

import java.util.concurrent.CountDownLatch;

class CmtLocationManager {
    static final String LOG_TAG = "CmtLocationManager";
    /**
     * Set by the first get call; later calls return it and ignore their arguments.
     */
    private static CmtLocationManager instance;
    private final BatteryMonitorInterface batteryMonitor;
    private final CoreEnv env;
    /**
     * Latest fixes, read and written only under locationLock; null until a fix arrives and again
     * after resetState.
     */
    private Location lastGpsLocation;
    private Location lastNetlocLocation;
    /**
     * Every provider start, stop and watchdog runs through this main-looper handler, so listener
     * callbacks are delivered on the main looper too.
     */
    private final Handler mainHandler;
    private final CmtNotificationManager notificationManager;
    /**
     * Runs on its own HandlerThread, started in the constructor; LocationBroadcastReceiver posts
     * tuple recording to it.
     */
    private final Handler workerHandler;

    private final StandbyModeManagerInterface standbyModeManager;
    private final LocationProviderListener gpsProvider = new LocationProviderListener(LocationSource.GPS);
    private final LocationProviderListener netlocProvider = new LocationProviderListener(LocationSource.NETLOC);
    /**
     * Uptime-based end times; 0 means no alert or burst, and each only moves later until
     * resetState, or for the burst end until removeLocationUpdates.
     */
    private long endOfAlertTs = 0;
    private long gpsBurstEndTs = 0;
    /**
     * Guards the two last-location fields, while tripLock guards trip and both end times; no
     * method here holds both locks at once.
     */
    private final Object locationLock = new Object();
    private final Object tripLock = new Object();
    /**
     * Current trip, or null between stopTrip or resetState and the next startTrip.
     */
    private Trip2 trip = null;

    /**
     * Wraps one Android provider. The started flag means LocationManager is only called on a real
     * change, and repeat start or stop calls just re-arm or clear the watchdog.
     */
    public class LocationProviderListener implements LocationListener {
        final LocationProviderListener self;
        final LocationSource source;
        boolean started;
        final String providerName;
        /**
         * -1 matches none of the status codes, so the first status report is always logged.
         */
        private int lastStatus = -1;
        // Stops the provider once neither an alert nor a GPS burst needs it any longer
        private final Runnable watchdog = new Runnable() {
            @Override
            public void run() {
                LocationProviderListener.this.stop();
                CLog.i(CmtLocationManager.LOG_TAG, LocationProviderListener.this.source + " stopped due to watchdog");
            }
        };

        /**
         * Logs a status only when it differs from the previous one; 0, 1 and 2 are the platform's
         * OUT_OF_SERVICE, TEMPORARILY_UNAVAILABLE and AVAILABLE codes, and other values are
         * remembered but not logged.
         */
        private void handleStatus(int status) {
            if (status != this.lastStatus) {
                this.lastStatus = status;
                if (status == 0) {
                    CLog.w(CmtLocationManager.LOG_TAG, this.source + " OUT_OF_SERVICE");
                    return;
                }
                if (status == 2) {
                    CLog.i(CmtLocationManager.LOG_TAG, this.source + " AVAILABLE");
                    return;
                }
                if (status == 1) {
                    CLog.w(CmtLocationManager.LOG_TAG, this.source + " TEMPORARILY_UNAVAILABLE");
                }
            }
        }

        /**
         * Synchronized so that isGpsListening, which any thread can call, sees the writes made on
         * the main looper.
         */
        public synchronized boolean isStarted() {
            return this.started;
        }

        public synchronized void setStarted(boolean started) {
            this.started = started;
        }

        /**
         * Removes updates only if started, then cancels the watchdog; any exception is logged and
         * swallowed so the main-looper caller keeps running.
         */
        public void stop() {
            try {
                if (!hasPermission()) {
                    CLog.w(CmtLocationManager.LOG_TAG, this.source + " missing permissions to stop");
                    return;
                }
                LocationManager locationManager = (LocationManager) CmtLocationManager.this.env.getContext().getSystemService("location");
                if (locationManager == null) {
                    CLog.w(CmtLocationManager.LOG_TAG, "LocationManager not available");
                    return;
                }
                if (isStarted()) {
                    locationManager.removeUpdates(this.self);
                    CLog.v(CmtLocationManager.LOG_TAG, this.source + " stopped");
                    setStarted(false);
                    // Only GPS transitions send ACTION_NOTIFY_LISTENER, once per actual stop.
                    if (this.source == LocationSource.GPS) {
                        Intent intent = new Intent("com.talvario.action.ACTION_NOTIFY_LISTENER");
                        CmtLocationManager.this.env.getLocalBroadcastManager().sendBroadcast(intent);
                    }
                }
                // Runs even when the provider was already stopped, so a pending watchdog cannot
                // fire later.
                CmtLocationManager.this.mainHandler.removeCallbacks(this.watchdog);
            } catch (Exception e) {
                CLog.w(CmtLocationManager.LOG_TAG, this.source + " failed to stop " + e);
            }
        }

        @Override
        public void onLocationChanged(android.location.Location location) {
            CLog.v(CmtLocationManager.LOG_TAG, this.source + " onLocationChanged " + location);
        }

        @Override
        public void onProviderDisabled(String provider) {
            if (this.providerName.equals(provider) && this.source == LocationSource.NETLOC) {
                CLog.v(CmtLocationManager.LOG_TAG, this.source + " onProviderDisabled");
                return;
            }
            if (this.providerName.equals(provider) && this.source == LocationSource.GPS) {
                CLog.v(CmtLocationManager.LOG_TAG, this.source + " onProviderDisabled");
            }
        }

        @Override
        public void onProviderEnabled(String provider) {
            if (this.providerName.equals(provider) && this.source == LocationSource.NETLOC) {
                CLog.v(CmtLocationManager.LOG_TAG, this.source + " onProviderEnabled");
                return;
            }
            if (this.providerName.equals(provider) && this.source == LocationSource.GPS) {
                CLog.v(CmtLocationManager.LOG_TAG, this.source + " onProviderEnabled");
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle bundle) {
            if (this.providerName.equals(provider) && this.source == LocationSource.NETLOC) {
                handleStatus(status);
                return;
            }
            if (this.providerName.equals(provider) && this.source == LocationSource.GPS) {
                handleStatus(status);
            }
        }

        /**
         * GPS and network each need their own minimal permission, checked by PermissionUtils
         * against the current context.
         */
        public boolean hasPermission() {
            LocationSource locationSource = this.source;
            return (locationSource == LocationSource.GPS && PermissionUtils.hasMinimalGpsPermission(CmtLocationManager.this.env.getContext())) || (locationSource == LocationSource.NETLOC && PermissionUtils.hasMinimalNetLocPermission(CmtLocationManager.this.env.getContext()));
        }

        /**
         * durationMs is only logged; the watchdog delay comes from the stored end times, so
         * callers must extend endOfAlertTs or gpsBurstEndTs before calling.
         */
        public void start(final long durationMs) {
            try {
                if (!hasPermission()) {
                    CLog.w(CmtLocationManager.LOG_TAG, this.source + " missing permissions to start");
                    return;
                }
                LocationManager locationManager = (LocationManager) CmtLocationManager.this.env.getContext().getSystemService("location");
                if (locationManager == null) {
                    CLog.w(CmtLocationManager.LOG_TAG, "LocationManager not available");
                    return;
                }
                if (!isStarted()) {
                    // Asks for a 1000 ms minimum interval and a 0 m minimum distance; because this
                    // runs on the main looper, callbacks arrive there.
                    locationManager.requestLocationUpdates(this.providerName, 1000L, 0.0f, this.self);
                    CLog.v(CmtLocationManager.LOG_TAG, this.source + " starting for " + durationMs);
                    setStarted(true);
                    if (this.source == LocationSource.GPS) {
                        Intent intent = new Intent("com.talvario.action.ACTION_NOTIFY_LISTENER");
                        CmtLocationManager.this.env.getLocalBroadcastManager().sendBroadcast(intent);
                    }
                }
                // Re-arming replaces any earlier watchdog, so each start call moves the stop time
                // to the current later end.
                CmtLocationManager.this.mainHandler.removeCallbacks(this.watchdog);
                long delayMs;
                synchronized (CmtLocationManager.this.tripLock) {
                    // Example: alert end at uptime 50000, burst end at 80000 and now at 20000 give
                    // 60000 ms. If both end times are 0 or past, the delay is not positive and the
                    // watchdog runs at once.
                    delayMs = Math.max(CmtLocationManager.this.endOfAlertTs, CmtLocationManager.this.gpsBurstEndTs) - Clock.uptimeMillis();
                }
                CLog.v(CmtLocationManager.LOG_TAG, "start for " + delayMs + "ms");
                CmtLocationManager.this.mainHandler.postDelayed(this.watchdog, delayMs);
            } catch (Exception e) {
                CLog.w(CmtLocationManager.LOG_TAG, this.source + " failed to start " + e);
            }
        }

        private LocationProviderListener(LocationSource locationSource) {
            this.started = false;
            this.self = this;
            this.source = locationSource;
            if (locationSource == LocationSource.GPS) {
                this.providerName = "gps";
            } else {
                this.providerName = "network";
            }
        }
    }

    /**
     * Statistics of one trip; the manager touches every field only while holding tripLock.
     */
    public static class Trip2 {
        int gpsFixCount = 0;
        int netlocFixCount = 0;
        int mockFixCount = 0;
        boolean lowBattery = false;
        /**
         * Uptime at construction, on the same clock as endTime.
         */
        final long startTime = Clock.uptimeMillis();
        /**
         * 0 means the trip is still open, so durations run up to now.
         */
        long endTime = 0;
        Location firstGpsLocation = null;
        Location lastGpsLocation = null;

        /**
         * Fixes per second over the trip: 600 GPS fixes over 1200 s give 0.5. Trips shorter than
         * one whole second give 0.
         */
        public float getGpsCoverage() {
            int durationSec = getDurationSec();
            if (durationSec > 0) {
                return (float) this.gpsFixCount / durationSec;
            }
            return 0.0f;
        }

        /**
         * Straight-line meters between the first and latest kept fix, or -1 until at least two
         * fixes have passed the accuracy filter.
         */
        public float getDistance() {
            Location location = this.firstGpsLocation;
            if (location == null) {
                return -1.0f;
            }
            Location location2 = this.lastGpsLocation;
            if (location2 == null) {
                return -1.0f;
            }
            return location.distanceTo(location2);
        }

        public int getDurationSec() {
            long endTime = this.endTime;
            if (endTime == 0) {
                endTime = Clock.uptimeMillis();
            }
            // Integer division truncates, so 1999 ms counts as 1 s.
            return (int) ((endTime - this.startTime) / 1000);
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder("[gps=");
            sb.append(this.gpsFixCount);
            sb.append(", net=");
            sb.append(this.netlocFixCount);
            sb.append(", mock=");
            sb.append(this.mockFixCount);
            sb.append(", lowB=");
            sb.append(this.lowBattery);
            sb.append(", dur=");
            sb.append(getDurationSec());
            sb.append("s, dist=");
            sb.append(getDistance());
            sb.append(']');
            return sb.toString();
        }

        /**
         * Fixes worse than 250 m horizontal accuracy are dropped. The first kept fix stays for the
         * whole trip, and each later one replaces lastGpsLocation; network fixes also pass through
         * here.
         */
        public void recordLocation(Location location) {
            if (location.getHorizontalAccuracy() > 250.0f) {
                return;
            }
            if (this.firstGpsLocation == null) {
                this.firstGpsLocation = location;
            } else {
                this.lastGpsLocation = location;
            }
        }
    }

    public CmtLocationManager(CoreEnv coreEnv, CmtNotificationManager cmtNotificationManager, BatteryMonitorInterface batteryMonitorInterface, StandbyModeManagerInterface standbyModeManagerInterface) {
        this.lastGpsLocation = null;
        this.lastNetlocLocation = null;
        this.env = coreEnv;
        this.mainHandler = new Handler(Looper.getMainLooper());
        HandlerThread handlerThread = new HandlerThread("CmtLocationManagerHandler");
        handlerThread.start();
        this.workerHandler = new Handler(handlerThread.getLooper());
        this.notificationManager = cmtNotificationManager;
        this.batteryMonitor = batteryMonitorInterface;
        this.standbyModeManager = standbyModeManagerInterface;
        // A user id of 0 or less stops all location updates and clears state through deregister.
        coreEnv.getUserManager().subscribe(new OnNextObserver<Long>() {
            @Override
            public void onNext(Long userId) {
                CLog.v(CmtLocationManager.LOG_TAG, "UserManager: onNext userId=" + userId);
                if (userId <= 0) {
                    CmtLocationManager.this.deregister();
                }
            }
        });
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.talvario.action.ACTION_LOCATION_RECEIVED");
        // Every local ACTION_LOCATION_RECEIVED broadcast goes to this receiver, which feeds
        // addGpsLocation or addNetlocLocation.
        this.env.getLocalBroadcastManager().registerReceiver(new LocationBroadcastReceiver(this), intentFilter);
    }

    /**
     * These static accessors give LocationBroadcastReceiver the environment and the worker
     * handler.
     */
    public static CoreEnv getCoreEnv(CmtLocationManager manager) {
        return manager.env;
    }

    public static Handler getWorkerHandler(CmtLocationManager manager) {
        return manager.workerHandler;
    }

    /**
     * Moves the alert end only later and returns false when the requested end is not after the
     * stored one; for example, stored 90000, now 10000 and duration 60000 give 70000 and false.
     */
    private boolean extendAlertTimeout(long durationMs) {
        long requestedTimeout = Clock.uptimeMillis() + durationMs;
        synchronized (this.tripLock) {
            CLog.v(LOG_TAG, "extendAlertTimeout requestedTimeout=" + requestedTimeout + " mEndOfAlertTs=" + this.endOfAlertTs);
            if (requestedTimeout <= this.endOfAlertTs) {
                return false;
            }
            this.endOfAlertTs = requestedTimeout;
            return true;
        }
    }

    /**
     * Same later-only rule for the burst end, returning true only when the end moved.
     */
    private boolean extendGpsBurst(long durationMs) {
        long requestedEnd = Clock.uptimeMillis() + durationMs;
        synchronized (this.tripLock) {
            if (requestedEnd <= this.gpsBurstEndTs) {
                return false;
            }
            this.gpsBurstEndTs = requestedEnd;
            return true;
        }
    }

    /**
     * Class-level synchronized, so concurrent first calls build one instance, and the CoreEnv
     * passed by later calls is ignored.
     */
    public static synchronized CmtLocationManager get(CoreEnv coreEnv) {
        if (instance == null) {
            SdkComponent sdkComponent = SdkComponentImpl.getInstance();
            instance = new CmtLocationManager(coreEnv, sdkComponent.getCmtNotificationManager(), sdkComponent.getBatteryMonitor(), sdkComponent.getStandbyModeManager());
        }
        return instance;
    }

    private void logLocationState() {
        // The first two fields are always written as NA.
        StringBuilder message = new StringBuilder("location state: [location services enabled: NA, location access: NA, ");
        StringBuilder state = new StringBuilder("GPS state: ");
        state.append(PermissionUtils.getGpsPermissionState(this.env.getContext()));
        state.append(", Netloc state: ");
        state.append(PermissionUtils.getNetLocPermissionState(this.env.getContext()));
        state.append(", GPS enabled: ");
        state.append(PermissionUtils.isGpsEnabled(this.env.getContext()));
        state.append(", Netloc enabled: ");
        state.append(PermissionUtils.isNetLocEnabled(this.env.getContext()));
        state.append("]");
        message.append(state.toString());
        CLog.i(LOG_TAG, message.toString());
    }

    /**
     * Blocks a non-main caller until the main looper has stopped both providers or
     * ConcurrentUtils.timedAwait returns. The burst end is cleared afterwards, while the alert end
     * is kept.
     */
    private void removeLocationUpdates() {
        CLog.v(LOG_TAG, "removeLocationUpdates starting");
        if (Looper.myLooper() == Looper.getMainLooper()) {
            stopProviders();
        } else {
            final CountDownLatch countDownLatch = new CountDownLatch(1);
            this.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    CmtLocationManager.this.stopProviders();
                    countDownLatch.countDown();
                }
            });
            try {
                ConcurrentUtils.timedAwait(countDownLatch, LOG_TAG, "removeLocationUpdates");
            } catch (InterruptedException e) {
                CLog.e(LOG_TAG, "removeLocationUpdates", e);
            }
        }
        // With the burst end at 0, the next requestGpsBurst or trip extension always succeeds.
        synchronized (this.tripLock) {
            this.gpsBurstEndTs = 0L;
        }
        CLog.v(LOG_TAG, "removeLocationUpdates complete");
    }

    /**
     * Uses the same main-looper hand-off as removeLocationUpdates; the end times must already be
     * updated, since start reads them.
     */
    private void requestLocationUpdates(final long durationMs) {
        CLog.v(LOG_TAG, "requestLocationUpdates starting");
        if (Looper.myLooper() == Looper.getMainLooper()) {
            requestLocationUpdatesNow(durationMs);
        } else {
            final CountDownLatch countDownLatch = new CountDownLatch(1);
            this.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    CmtLocationManager.this.requestLocationUpdatesNow(durationMs);
                    countDownLatch.countDown();
                }
            });
            try {
                CLog.v(LOG_TAG, "requestLocationUpdates finished=" + ConcurrentUtils.timedAwait(countDownLatch, LOG_TAG, "requestLocationUpdates"));
            } catch (InterruptedException e) {
                CLog.e(LOG_TAG, "requestLocationUpdates", e);
            }
        }
        CLog.v(LOG_TAG, "requestLocationUpdates complete");
    }

    /**
     * Both providers read the same end times, so their watchdogs fire at the same moment.
     */
    private void requestLocationUpdatesNow(long durationMs) {
        this.gpsProvider.start(durationMs);
        this.netlocProvider.start(durationMs);
        CLog.v(LOG_TAG, "requestLocationUpdates started");
    }

    /**
     * Clears the fixes, both end times and the trip, each under its own lock; providers are not
     * touched, so callers stop them first.
     */
    private void resetState() {
        synchronized (this.locationLock) {
            this.lastGpsLocation = null;
            this.lastNetlocLocation = null;
        }
        synchronized (this.tripLock) {
            this.endOfAlertTs = 0L;
            this.gpsBurstEndTs = 0L;
            this.trip = null;
        }
    }

    /**
     * Builds a DefaultCoreEnv only when no instance exists yet, then goes through get(CoreEnv).
     */
    public static synchronized CmtLocationManager get(Context context) {
        if (instance == null) {
            instance = get(new DefaultCoreEnv(context));
        }
        return instance;
    }

    private void stopProviders() {
        this.gpsProvider.stop();
        this.netlocProvider.stop();
    }

    public void continueTrip(long durationMs) {
        CLog.v(LOG_TAG, "continueTrip");
        startOrContinueTrip(durationMs, false);
    }

    /**
     * Stops the providers and their watchdogs first, then clears fixes, end times and trip.
     */
    public void deregister() {
        CLog.v(LOG_TAG, "deregister");
        removeLocationUpdates();
        resetState();
    }

    /**
     * True only while uptime is strictly before the alert end, so after a reset to 0 it is false.
     */
    public boolean isAlertActive() {
        long uptimeMillis = Clock.uptimeMillis();
        synchronized (this.tripLock) {
            CLog.v(LOG_TAG, "now=" + uptimeMillis + " endOfAlert=" + this.endOfAlertTs);
            if (uptimeMillis < this.endOfAlertTs) {
                return true;
            }
            return false;
        }
    }

    public boolean isGpsListening() {
        return this.gpsProvider.isStarted();
    }

    /**
     * An open trip at this point is logged and then dropped with the rest of the state.
     */
    public void onServiceStop() {
        CLog.v(LOG_TAG, "onServiceStop");
        removeLocationUpdates();
        synchronized (this.tripLock) {
            if (this.trip != null) {
                CLog.w(LOG_TAG, "onServiceStop: trip was not null " + this.trip);
            }
        }
        resetState();
    }

    /**
     * Providers are started only if this burst pushes the burst end later; a request that ends no
     * later than the stored end, for example inside a longer trip extension, is skipped.
     */
    public void requestGpsBurst() {
        long gpsBurstDurationMs = this.env.getInternalConfiguration().getGpsBurstDurationMs();
        if (extendGpsBurst(gpsBurstDurationMs)) {
            requestLocationUpdates(gpsBurstDurationMs);
            CLog.i(LOG_TAG, "requested GPS Burst for " + (gpsBurstDurationMs / 1000) + "s");
            return;
        }
        CLog.i(LOG_TAG, "Skipping GPS Burst because location already being recorded");
    }

    /**
     * Any existing trip is warned about and replaced, so its counts are lost without a GPS-failure
     * check.
     */
    public void startTrip(long durationMs) {
        Location.resetStats();
        logLocationState();
        synchronized (this.tripLock) {
            if (this.trip != null) {
                CLog.w(LOG_TAG, "startTrip called with existing trip " + this.trip);
            }
            this.trip = new Trip2();
        }
        startOrContinueTrip(durationMs, true);
    }

    public void stopTrip(DriveStartStopMethod driveStartStopMethod) {
        CLog.v(LOG_TAG, "stopTrip");
        // During an active alert the providers keep running until their watchdog fires; otherwise
        // they stop now.
        if (!isAlertActive()) {
            removeLocationUpdates();
        } else {
            CLog.i(LOG_TAG, "stopTrip: not stopping GPS because alert is active");
        }
        int gpsFailureMinTripDurationSec = this.env.getInternalConfiguration().getGpsFailureMinTripDurationSec();
        boolean canLocationBeUsed = PermissionUtils.canLocationBeUsed(this.env.getContext());
        int gpsFailureCoveragePct = this.env.getInternalConfiguration().getGpsFailureCoveragePct();
        boolean gpsFailure = false;
        boolean mockLocation = false;
        boolean notifyGpsFailure = false;
        synchronized (this.tripLock) {
            if (this.trip == null) {
                CLog.d(LOG_TAG, "stopTrip but no known trip");
                return;
            }
            this.trip.endTime = Clock.uptimeMillis();
            int gpsFixCount = this.trip.gpsFixCount;
            gpsFailure = true;
            // The mock check needs more than 180 GPS fixes, more than 5 of them flagged as mock,
            // and runs whatever the failure check decides.
            if (gpsFixCount > 180 && this.trip.mockFixCount > 5) {
                CLog.w(LOG_TAG, "Mock location: " + this.trip);
                mockLocation = true;
            }
            // A long trip that covered distance but got too few GPS fixes counts as a GPS failure
            if (gpsFailureMinTripDurationSec > 0 && !this.trip.lowBattery && canLocationBeUsed) {
                float gpsCoverage = this.trip.getGpsCoverage();
                // Example: minimum 300 s and 50 % with a 1200 s trip of 300 fixes give coverage
                // 0.25, and a distance of 5000 m means none of the three conditions holds, so the
                // trip is a GPS failure. A missing distance of -1 always counts as working.
                if (this.trip.getDurationSec() <= gpsFailureMinTripDurationSec || gpsCoverage >= gpsFailureCoveragePct / 100.0f || this.trip.getDistance() <= 1500.0f) {
                    CLog.i(LOG_TAG, "GPS appears to be working normally " + this.trip);
                    gpsFailure = false;
                } else {
                    CLog.w(LOG_TAG, "GPS failure " + this.trip);
                    // The notification is only shown for trips whose start/stop method is TAG,
                    // while the event is recorded for any method.
                    notifyGpsFailure = driveStartStopMethod == DriveStartStopMethod.TAG;
                }
            } else {
                CLog.i(LOG_TAG, "GPS validation skipped " + this.trip);
                gpsFailure = false;
            }
            // The trip is cleared on every path that reaches here; events and the notification are
            // sent after the lock is released.
            this.trip = null;
        }
        if (mockLocation) {
            this.env.getEventsManager().record(DeviceEvent.MOCK_LOCATION_PROVIDER);
        }
        if (gpsFailure) {
            this.env.getEventsManager().record(DeviceEvent.GPS_FAILURE);
        }
        if (notifyGpsFailure) {
            this.notificationManager.display(ServiceNotificationType.GPS_FAILURE, -1);
        }
    }

    /**
     * Counts the fix only while a trip is open, but always updates the last GPS location; a null
     * mock flag counts as not mock.
     */
    public void addGpsLocation(Location location) {
        CLog.v(LOG_TAG, "addGps " + location);
        synchronized (this.tripLock) {
            Trip2 trip2 = this.trip;
            if (trip2 != null) {
                trip2.gpsFixCount++;
                if (location.isFromMockProvider() != null && location.isFromMockProvider().booleanValue()) {
                    this.trip.mockFixCount++;
                }
                this.trip.recordLocation(location);
            }
        }
        synchronized (this.locationLock) {
            this.lastGpsLocation = location;
        }
    }

    /**
     * Same as addGpsLocation, except that it increments netlocFixCount and has no mock check.
     */
    public void addNetlocLocation(Location location) {
        CLog.v(LOG_TAG, "addNetloc " + location);
        synchronized (this.tripLock) {
            Trip2 trip2 = this.trip;
            if (trip2 != null) {
                trip2.netlocFixCount++;
                this.trip.recordLocation(location);
            }
        }
        synchronized (this.locationLock) {
            this.lastNetlocLocation = location;
        }
    }

    /**
     * Null until a GPS fix arrives and after resetState; otherwise returns location.clone(), taken
     * under locationLock.
     */
    public Location getLastGpsLocation() {
        synchronized (this.locationLock) {
            Location location = this.lastGpsLocation;
            if (location == null) {
                return null;
            }
            return location.clone();
        }
    }

    public Location getLastNetlocLocation() {
        synchronized (this.locationLock) {
            Location location = this.lastNetlocLocation;
            if (location == null) {
                return null;
            }
            return location.clone();
        }
    }

    /**
     * Returns null when no trip is open; the string appears in log lines.
     */
    public String getTripInfo() {
        synchronized (this.tripLock) {
            Trip2 trip2 = this.trip;
            if (trip2 != null) {
                return trip2.toString();
            }
            return null;
        }
    }

    /**
     * A lease ending no later than the current alert end changes nothing, so the providers are not
     * restarted for it.
     */
    public void onStartOrExtendAlert(final long durationMs) {
        CLog.v(LOG_TAG, "onStartOrExtendAlert");
        if (!extendAlertTimeout(durationMs)) {
            CLog.v(LOG_TAG, "onStartOrExtendAlert: ignoring shorter lease");
        } else {
            requestLocationUpdates(durationMs);
        }
    }

    /**
     * The burst end is extended first and its result ignored, so any watchdog armed below runs at
     * least durationMs from now.
     */
    private void startOrContinueTrip(long durationMs, boolean isStart) {
        extendGpsBurst(durationMs);
        boolean inStandby = this.standbyModeManager.isInStandby();
        boolean batteryOkToRecordDrive = this.batteryMonitor.isBatteryOkToRecordDrive(true);
        if (batteryOkToRecordDrive && !inStandby) {
            CLog.i(LOG_TAG, "startOrContinueTrip", "battery OK: requesting location " + getTripInfo());
            requestLocationUpdates(durationMs);
            return;
        }
        synchronized (this.tripLock) {
            Trip2 trip2 = this.trip;
            // Only low battery marks the trip, which later skips its GPS-failure check; standby
            // alone does not.
            if (trip2 != null && !batteryOkToRecordDrive) {
                trip2.lowBattery = true;
            }
        }
        // Example: standby with good battery gives "standby", no standby with low battery gives
        // "battery Low", and both together give "standby and battery Low".
        String reason = (!inStandby || batteryOkToRecordDrive) ? inStandby ? "standby" : "battery Low" : "standby and battery Low";
        // An active alert keeps the providers on even when battery or standby calls for a stop.
        if (isAlertActive()) {
            CLog.i(LOG_TAG, "startOrContinueTrip", reason + ": not stopping location because alert active " + getTripInfo());
        } else {
            CLog.i(LOG_TAG, "startOrContinueTrip", reason + ": stopping location " + getTripInfo());
            if (isStart && !batteryOkToRecordDrive) {
                CLog.w(LOG_TAG, "Not starting GPS at start of trip because low battery");
            }
            removeLocationUpdates();
        }
    }
}
