/*
 * Keeps one shared detector that turns user-activity reports and speed samples into a
 * DetectorBelief value, and decides whether a new phone-only trip should be suppressed. Activity
 * reports feed a running score and count through detectDriveStartFromUa and computeBelief.
 * logBeliefChange is where that score, count and belief are actually stored. Speed samples go
 * through addSpeedSample into a five-slot ring, which detectDriveStart reads along with the latest
 * activity and transition. Stopped trips are classified by isPhantom and kept in a history of at
 * most three, which getSuppressReason inspects. The methods that touch these shared fields lock on
 * the instance.
 */
package com.talvario.sdk;

import android.content.Context;

import com.talvario.sdk.cms.types.DetectedActivityType;
import com.talvario.sdk.cms.types.DetectedUserActivity;
import com.talvario.sdk.cms.types.UserActivity;
import com.talvario.sdk.cms.types.UserActivityTransition;
import com.talvario.sdk.internal.phoneonly.PhoneOnlyWiFiSuppressor;
import com.talvario.sdk.internal.types.PhoneOnlyStartReason;
import com.talvario.sdk.internal.types.PhoneOnlyStopReason;
import com.talvario.sdk.internal.types.PhoneOnlySuppressReason;
import com.talvario.sdk.tuple.Location;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Implements drive-start detection.
 * <p/>
 * Derives a belief about being in a vehicle from a stream of UserActivity and speed samples,
 * and decides whether a new phone-only trip should be suppressed based on recent trips.
 */
class DriveStartDetector {
    /**
     * Lazily created singleton, built once by getInstance under the class lock.
     */
    private static DriveStartDetector instance;

    private final PhoneOnlyDriveDetectorParameters parameters;
    private final ConnectionManager connectionManager;
    private final InternalConfiguration configuration;
    private final PhoneOnlyWiFiSuppressor wifiSuppressor;
    /**
     * Latest non-duplicate activity report. It is read by the speed path, the geofence-exit path
     * and duplicate filtering, and only detectDriveStartFromUa replaces it.
     */
    private UserActivity userActivity = null;  // latest UA received
    /**
     * Newest trip is at the tail. stopTrip and addGpsBurst trim it to at most three entries, so
     * the phantom check in getSuppressReason looks at exactly the last three.
     */
    private final Deque<PhoneOnlyTrip> recentTrips = new ArrayDeque<>();
    private UserActivityTransition transition;
    /**
     * Ring of the five most recent speed samples. A slot is set back to null once its sample is
     * more than a minute away from now.
     */
    private final Location[] recentLocations = new Location[5];
    /**
     * Slot written by the latest addSpeedSample call. It is advanced before writing, so the first
     * sample lands in slot 1, not 0.
     */
    private int locationIndex = 0;
    /**
     * The lastLogged fields and lastExtra remember what logSpeedResult last printed, so repeated
     * identical results are logged only at verbose level.
     */
    private long lastLoggedTime = -1;
    private DetectorBelief lastLoggedBelief;
    private boolean lastHadUserActivity = false;
    private String lastExtra = null;
    /**
     * Accumulated score and in-vehicle count from activity reports. logBeliefChange clips them to
     * S_THR_S and C_MIN_IN_VEHICLE.
     */
    private float score = 0.0f;
    private int count = 0;
    private DetectorBelief currentBelief = DetectorBelief.ND;

    public DriveStartDetector(PhoneOnlyDriveDetectorParameters parameters,
                              ConnectionManager connectionManager,
                              InternalConfiguration configuration,
                              PhoneOnlyWiFiSuppressor suppressor) {
        this.parameters = parameters;
        this.connectionManager = connectionManager;
        this.configuration = configuration;
        this.wifiSuppressor = suppressor;
    }

    /**
     * Requires the SDK to be initialised before the first call. Later calls return the cached
     * instance even if a different Context is passed.
     */
    public static synchronized DriveStartDetector getInstance(Context ctx) {
        if (instance == null) {
            Sdk.throwIfNotInitialized();
            instance = new DriveStartDetector(PhoneOnlyDriveDetectorParameters.get(ctx),
                    ConnectionManager.get(ctx),
                    SdkComponentImpl.getInstance().getInternalConfiguration(),
                    SdkComponentImpl.getInstance().getPhoneOnlyWiFiSuppressor());
        }

        return instance;
    }

    private int getCount() {
        return count;
    }

    private float getScore() {
        return score;
    }

    /**
     * Decides a belief from the speed ring alone, after first dropping samples whose timestamp is
     * more than one minute from now in either direction. Without exactly five fresh samples the
     * answer is ND.
     */
    public DetectorBelief detectDriveStart(String tag) {
        synchronized (this) {
            long ts = Clock.now();

            // if any timestamp is older than 1min, clear it.
            for (int i = 0; i < 5; i++) {
                Location location = recentLocations[i];
                if (location != null) {
                    if (Math.abs(ts - location.getTs()) > TimeUnit.MINUTES.toMillis(1)) {
                        CLog.v("PhoneOnlyStartDetector", "clearing " + i);
                        recentLocations[i] = null;
                    }
                }

            }

            // The first matching rule wins. Any sample in the highest band gives ND ("airp"). Two
            // or more in the middle band give DR. Three or more in the lowest band go to the slow
            // path. Example: speeds 10, 10, 6, 6, 6 give f=2 and return DR before s is checked.
            if (hasFullSpeedWindow()) {
                // a fresh bicycle UA is not a drive unless bicycle trips are recorded
                if (userActivity != null) {
                    // Only a bicycle report younger than five minutes vetoes, and only while
                    // bicycle trip recording is off.
                    if (ts - userActivity.ts < TimeUnit.MINUTES.toMillis(5) &&
                            !configuration.isTripRecordingWhenRidingBicycleEnabled() &&
                            userActivity.maxType == DetectedActivityType.ON_BICYCLE) {
                        return logSpeedResult(tag, DetectorBelief.ND, ts, userActivity, null);
                    }
                }

                int m, f, s;
                m = f = s = 0;
                // Each sample counts in at most one band, the highest it reaches. Samples below
                // 5.36 are not counted at all.
                for (int i = 0; i < 5; i++) {
                    float speed = recentLocations[i].getSpeed();
                    if (speed >= 90f) {
                        m++;
                    } else if (speed >= 8.94f) {
                        f++;
                    } else if (speed >= 5.36f) {
                        s++;
                    }
                }
                if (m > 0) {
                    return logSpeedResult(tag, DetectorBelief.ND, ts, null, "airp");
                }
                if (f > 1) {
                    return logSpeedResult(tag, DetectorBelief.DR, ts, null, "car");
                }
                if (s > 2) {
                    // Slow movement counts as DR if either a report under five minutes old is
                    // backed by a saturated in-vehicle count, or an activity transition arrived
                    // within the last ten minutes. Otherwise it only reaches AM.
                    if (userActivity != null && ts - userActivity.ts < TimeUnit.MINUTES.toMillis(5)
                            && getCount() >= parameters.C_MIN_IN_VEHICLE) {
                        DetectorBelief b = DetectorBelief.DR;
                        return logSpeedResult(tag, b, ts, userActivity, "slow, ua " + b);
                    }
                    if (transition != null && transition.getAgeInSeconds(Clock.elapsedRealtime()) < 10 * 60) {
                        DetectorBelief b = DetectorBelief.DR;
                        return logSpeedResult(tag, b, ts, null, "slow, uaT " + b);
                    }

                    DetectorBelief b = DetectorBelief.AM;
                    return logSpeedResult(tag, b, ts, null, "slow, !ua " + b);
                }

                DetectorBelief b = DetectorBelief.ND;
                return logSpeedResult(tag, b, ts, null, " " + b);
            }

            return logSpeedResult(tag, DetectorBelief.ND, ts, null, null);
        }
    }

    /**
     * True only when all five slots hold a sample. detectDriveStart clears stale slots before
     * calling this.
     */
    public boolean hasFullSpeedWindow() {
        synchronized (this) {
            for (int i = 0; i < 5; i++) {
                if (recentLocations[i] == null) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Returns null when BT-auto trips are configured as not suppressible. Otherwise it gives the
     * same answer as getSuppressReason.
     */
    public PhoneOnlySuppressReason getBtAutoSuppressReason() {
        if (parameters.IS_BT_AUTO_SUPPRESSIBLE) {
            return getSuppressReason();
        } else {
            return null;
        }
    }

    /**
     * The checks run in order: the WiFi suppressor first, then an unchanged WiFi network, then
     * phantom history. A null result means the trip should start.
     */
    public synchronized PhoneOnlySuppressReason getSuppressReason() {
        if (wifiSuppressor.shouldSuppress()) {
            return PhoneOnlySuppressReason.WIFI;
        }

        final PhoneOnlyTrip previousTrip = recentTrips.size() == 0 ? null : recentTrips.getLast();
        if (previousTrip == null || previousTrip.startTime == 0) {
            // cannot suppress a brand new trip
            CLog.di("PhoneOnlyStartDetector", "shouldSuppress", "no recent trip found");
            return null;
        }

        // When the last trip recorded a network, this branch settles the decision either way.
        // Phantom detection is never reached, and a changed network also wipes the trip history.
        if (parameters.SUPPRESS_ON_UNCHANGED_WIFI && previousTrip.hasWiFiBssid()) {
            if (previousTrip.isSameWiFiBssid(connectionManager.getWiFiBssid())) {
                CLog.di("PhoneOnlyStartDetector", "shouldSuppress", "net");
                return PhoneOnlySuppressReason.NET;
            }
            // WiFi has changed, clearing the phantom state which is no longer relevant
            clearPhantomState("WIFI_CHANGED");
            return null;
        }

        if (!parameters.USE_PHANTOM_DETECTION) {
            CLog.di("PhoneOnlyStartDetector", "shouldSuppress", "phantom suppression disabled");
            return null;
        }

        // phantom suppression logic
        if (recentTrips.size() < 3) {
            CLog.d("PhoneOnlyStartDetector", "shouldSuppress: only " + recentTrips.size() + " previous trips");
        } else {
            for (PhoneOnlyTrip trip : recentTrips) {
                if (!trip.phantom) {
                    CLog.d("PhoneOnlyStartDetector", "shouldSuppress: non phantom");
                    return null;
                }
            }
            CLog.di("PhoneOnlyStartDetector", "shouldSuppress", "phantom");
            return PhoneOnlySuppressReason.PHANTOM;
        }
        return null;
    }

    /**
     * Classifies a stopped trip as phantom under the newer rules. Trips stopped for low battery
     * are never phantom, and neither are trips whose start reason is not allowed below.
     */
    public boolean isPhantomV2(PhoneOnlyTrip trip) {
        CLog.v("PhoneOnlyStartDetector", "classify: usePhantomDetectionV2="
                + parameters.USE_PHANTOM_DETECTION);

        // don't suppress BT trips, unless opted into it
        boolean allowSuppress = (trip.startReason == PhoneOnlyStartReason.UA_TRANSITION
                || trip.startReason == PhoneOnlyStartReason.USER_ACTIVITY
                || trip.startReason == PhoneOnlyStartReason.BT_AUTO && parameters.ALLOW_BT_AUTO_PHANTOMS);

        if (parameters.USE_PHANTOM_DETECTION && trip.stopReason != PhoneOnlyStopReason.LOW_BATTERY
                && allowSuppress) {

            int durationSec = (int) ((trip.endTime - trip.startTime) / 1000);
            // The threshold is the no-location stop timeout less 30 seconds. For example, 300000
            // ms gives 270 s, so a manually started trip shorter than 270 s is phantom.
            int durationThresholdSec = (int) (parameters.STOP_IF_NO_LOCATION_MS / 1000) - 30;
            final boolean phantom;
            if (trip.manualStart) {
                if (durationSec < durationThresholdSec) {
                    phantom = true;
                    CLog.i("PhoneOnlyStartDetector", "phantom: NoLo duration=" + durationSec);
                } else {
                    phantom = false;
                }
            } else {
                // Automatic starts are judged only by top speed, and a limit of zero or less turns
                // this test off.
                if (parameters.STOP_IF_SPEED_LESS_THAN > 0
                        && trip.maxSpeed < parameters.STOP_IF_SPEED_LESS_THAN) {
                    phantom = true;
                    CLog.i("PhoneOnlyStartDetector", "phantom: maxSpeed=" + trip.maxSpeed);
                } else {
                    phantom = false;
                }
            }
            return phantom;
        }

        return false;
    }

    /**
     * Folds one activity report into the running score and count, then derives and stores the new
     * belief. A duplicate of the previous report changes nothing and returns the stored belief.
     */
    public DetectorBelief detectDriveStartFromUa(String tag, UserActivity newUserActivity) {
        synchronized (this) {
            // drop dupes
            if (this.userActivity != null && this.userActivity.isDuplicate(newUserActivity)) {
                CLog.v("PhoneOnlyStartDetector", "detectDriveStart: dropping duplicate");
                // still we should return the belief we computed before.
                return getBelief();
            }

            this.userActivity = newUserActivity;
            float s = getScore();
            int newCount = getCount();
            float inVehicleConfidence = newUserActivity.inVehicleConfidence;
            final boolean bicycleEnabled = configuration.isTripRecordingWhenRidingBicycleEnabled();
            if (bicycleEnabled) {
                int bicycleConfidence = 0;
                // With bicycle recording on, the last ON_BICYCLE entry in the list supplies a
                // confidence. The larger of it and the in-vehicle confidence is then used, so
                // cycling can build the score like driving.
                for (DetectedUserActivity dua : newUserActivity.activities) {
                    if (dua.type == DetectedActivityType.ON_BICYCLE) {
                        bicycleConfidence = dua.confidence;
                    }
                }
                inVehicleConfidence = Math.max(newUserActivity.inVehicleConfidence, bicycleConfidence);
            }
            // offset by B_S; when negative, lowers S
            float newS = inVehicleConfidence - parameters.B_S;
            DetectedActivityType dat = newUserActivity.maxType;
            if (dat == DetectedActivityType.IN_VEHICLE || (bicycleEnabled && dat == DetectedActivityType.ON_BICYCLE)) {
                // increment C
                newCount = newCount + 1;
            } else {
                // Any other top activity lowers the count by one, floored at zero. Because
                // logBeliefChange caps the count at C_MIN_IN_VEHICLE, one non-vehicle report after
                // saturation drops it below the DR requirement.
                newCount = newCount - 1;
                // never goes negative
                if (newCount < 0) {
                    newCount = 0;
                }
            }

            // never goes negative
            newS = newS + s;
            if (newS < 0) {
                newS = 0;
            }

            // The belief is computed from the unclipped score and count. The clipping happens only
            // when logBeliefChange stores them.
            final DetectorBelief beliefNew = computeBelief(newS, newCount, dat, bicycleEnabled);
            logBeliefChange(newS, newCount, beliefNew, "ua", newUserActivity, tag);

            return beliefNew;
        }
    }

    private DetectorBelief getBelief() {
        return currentBelief;
    }

    /**
     * Older phantom rules. The checks run in order: a low-battery stop or a Bluetooth vehicle trip
     * is never phantom; a manual start is judged by duration alone; otherwise the trip counts as
     * phantom when it ran past the threshold and either stayed on the same network with at most
     * one fix, stayed below the speed limit, or had low fix coverage.
     */
    public boolean isPhantomV1(PhoneOnlyTrip trip) {
        CLog.v("PhoneOnlyStartDetector", "classify: usePhantomDetectionV1="
                + parameters.USE_PHANTOM_DETECTION);

        final boolean phantom;

        if (trip.stopReason == PhoneOnlyStopReason.LOW_BATTERY) {
            phantom = false;

        } else {

            int durationSec = (int) ((trip.endTime - trip.startTime) / 1000);
            int durationThresholdSec = (int) (parameters.STOP_IF_NO_LOCATION_MS / 1000) - 30;
            // isSameWifi is true only when hashedWifiBssid is non-null and equal to the trip's
            // wifiBssid.
            boolean isSameWifi = trip.hashedWifiBssid != null && trip.hashedWifiBssid.equals(trip.wifiBssid);
            // Fixes per second of trip. For example, 20 fixes over 300 s gives about 0.067, which
            // is below the 0.1 cut-off used below.
            float gpsCoverage = (float) trip.gpsCount / durationSec;
            CLog.i("PhoneOnlyStartDetector", "phantomCheck distance=" + trip.maxDistance
                    + " gpsCoverage=" + gpsCoverage
                    + " isSameWifi=" + isSameWifi
                    + " duration=" + durationSec
                    + " btAuto=" + trip.btVehicleMac
                    + " noLo=" + trip.manualStart);

            // don't suppress BT trips
            if (trip.btVehicleMac != null) {
                phantom = false;
            } else {
                if (trip.manualStart) {
                    if (durationSec < durationThresholdSec) {
                        phantom = true;
                        CLog.i("PhoneOnlyStartDetector", "phantom: NoLo duration=" + durationSec);
                    } else {
                        phantom = false;
                    }
                } else if (trip.gpsCount <= 1 && isSameWifi && durationSec > durationThresholdSec) {
                    phantom = true;
                    CLog.i("PhoneOnlyStartDetector", "phantom: isSameWifi gpsCount="
                            + trip.gpsCount);
                } else if (durationSec > durationThresholdSec) {
                    if (parameters.STOP_IF_SPEED_LESS_THAN > 0
                            && trip.maxSpeed < parameters.STOP_IF_SPEED_LESS_THAN) {
                        phantom = true;
                        CLog.i("PhoneOnlyStartDetector", "phantom: maxSpeed=" + trip.maxSpeed);
                    } else if (gpsCoverage < 0.1f) {
                        phantom = true;
                        CLog.i("PhoneOnlyStartDetector", "phantom: gpsCoverage " + gpsCoverage + "<0.1");
                    } else {
                        phantom = false;
                    }
                } else {
                    phantom = false;
                    CLog.v("PhoneOnlyStartDetector", "gpsCoverage<0.1 or durationSec<" + durationThresholdSec);
                }
            }
        }
        return phantom;
    }

    public boolean isPhantom(PhoneOnlyTrip trip) {
        // Version 1 selects the older rules. Any other version value selects isPhantomV2.
        return parameters.PHANTOM_CLASSIFIER_VERSION != 1 ? isPhantomV2(trip) : isPhantomV1(trip);
    }

    /**
     * The stored transition is only read by the slow-speed path of detectDriveStart, which accepts
     * it for ten minutes.
     */
    public synchronized void setTransition(UserActivityTransition transition) {
        this.transition = transition;
    }

    /**
     * Overwrites the oldest slot of the ring, then re-runs detectDriveStart. The returned belief
     * therefore reflects this sample together with the four before it.
     */
    public synchronized DetectorBelief addSpeedSample(String tag, Location location) {
        if (++locationIndex >= 5) {
            locationIndex = 0;
        }
        recentLocations[locationIndex] = location;
        CLog.v("PhoneOnlyStartDetector", "Adding speed " + location.getSpeed()
                + " index=" + locationIndex);
        return detectDriveStart(tag);
    }

    /**
     * Returns belief unchanged and only decides how loudly to log it. A full info line is written
     * when the belief, the presence of a report or the extra text differs from the last printed
     * result, or when a minute has passed. Otherwise a verbose line is written.
     */
    private DetectorBelief logSpeedResult(String module, DetectorBelief belief, long validTime, UserActivity ua, String extra) {
        boolean hasUa = ua != null;
        if (belief != lastLoggedBelief ||
                hasUa != lastHadUserActivity ||
                !(extra == null && lastExtra == null || extra != null && extra.equals(lastExtra)) ||
                validTime - lastLoggedTime >= TimeUnit.MINUTES.toMillis(1)) {
            StringBuilder sb = new StringBuilder("sp [");

            for (int i = 0; i < 5; i++) {
                Location l = recentLocations[i];
                if (l != null) {
                    // track 1min
                    if (Math.abs(validTime - l.getTs()) > TimeUnit.MINUTES.toMillis(1)) {
                        sb.append("-1");
                    } else {
                        sb.append(String.format(Locale.US, "%.2f", recentLocations[i].getSpeed()));
                        if (i == locationIndex) {
                            sb.append("*");
                        }
                    }
                    if (i < 4) {
                        sb.append(" ");
                    }
                }
            }
            sb.append("]");
            if (ua != null) {
                sb.append(" ");
                sb.append(ua);
            }
            if (extra != null) {
                sb.append(" ");
                sb.append(extra);
            }

            CLog.i(module, sb.toString());
            lastLoggedBelief = belief;
            lastLoggedTime = validTime;
            lastHadUserActivity = hasUa;
            lastExtra = extra;

        } else {
            CLog.v(module, "logSpeedResult: skipped belief=" + belief + " hasUa=" + hasUa + " extra=" + extra);
        }

        return belief;
    }

    // On a geofence exit, return AM if a fresh UA shows driving, or if the WiFi distance
    // is exceeded and the UA shows no foot or bicycle activity. Otherwise return ND.
    public synchronized DetectorBelief detectDriveStartOnGeoexit(String tag, boolean serverGeofence, float wifiDistance) {

        final long ts = Clock.now();

        // Only server geofence exits are passed on to the WiFi suppressor. The report checks below
        // run for either kind.
        if (serverGeofence) {
            wifiSuppressor.geofenceExit();
        }

        if (userActivity == null) {
            CLog.i(tag, "detectDriveStartOnGeoexit: no UA available");
            return DetectorBelief.ND;
        }

        // A report more than five minutes old is ignored, so the answer falls back to ND.
        if (ts - userActivity.ts > TimeUnit.MINUTES.toMillis(5)) {
            CLog.i(tag, "detectDriveStartOnGeoexit: UA is stale " + userActivity);
            return DetectorBelief.ND;
        }

        final DetectedActivityType dat = userActivity.maxType;

        if (dat == DetectedActivityType.IN_VEHICLE &&
                userActivity.inVehicleConfidence >= parameters.S_THR_S - 10) { // allow a margin below the threshold
            CLog.i(tag, "detectDriveStartOnGeoexit: driving " + userActivity);
            return DetectorBelief.AM;
        }

        // A negative WIFI_LOSS_DISTANCE turns this path off. The distance must strictly exceed the
        // limit, and the top activity must be vehicle, still or tilting.
        if (parameters.WIFI_LOSS_DISTANCE >= 0 && wifiDistance > parameters.WIFI_LOSS_DISTANCE &&
                (dat == DetectedActivityType.IN_VEHICLE || dat == DetectedActivityType.STILL || dat == DetectedActivityType.TILTING)) {

            if (dat == DetectedActivityType.TILTING && !parameters.ALLOW_GPS_BURST_WITH_TILTING) {
                CLog.i(tag, "detectDriveStartOnGeoexit: suppress with tilting, WiFiD=" + wifiDistance + " " + userActivity);
                return DetectorBelief.ND;
            }

            // Every entry in the report is checked, not just the top one, so even a low-confidence
            // walking, running, foot or bicycle entry vetoes the start.
            for (DetectedUserActivity dua : userActivity.activities) {
                if (dua.type == DetectedActivityType.WALKING
                        || dua.type == DetectedActivityType.RUNNING
                        || dua.type == DetectedActivityType.ON_BICYCLE
                        || dua.type == DetectedActivityType.ON_FOOT) {
                    CLog.i(tag, "detectDriveStartOnGeoexit: UA mismatch, WiFiD=" + wifiDistance + " " + userActivity);
                    return DetectorBelief.ND;
                }
            }

            CLog.i(tag, "detectDriveStartOnGeoexit: UA match, WiFiD=" + wifiDistance + " " + userActivity);
            return DetectorBelief.AM;
        }

        return DetectorBelief.ND;
    }

    /**
     * DR needs a score at S_THR_S, a top activity of vehicle (or bicycle when f3_5p is set) and a
     * count of at least C_MIN_IN_VEHICLE. A score at S_THR_S without the rest, or one at
     * STARTMONITOR_S_THR, gives AM. Anything lower gives ND.
     */
    private DetectorBelief computeBelief(float newS, int newCount, DetectedActivityType dat, boolean f3_5p) {
        if (newS >= parameters.S_THR_S) {
            if ((dat == DetectedActivityType.IN_VEHICLE ||
                    f3_5p && dat == DetectedActivityType.ON_BICYCLE) &&
                    newCount >= parameters.C_MIN_IN_VEHICLE) {
                return DetectorBelief.DR;
            }
            return DetectorBelief.AM;
        }

        if (newS >= parameters.STARTMONITOR_S_THR) {
            return DetectorBelief.AM;
        }
        return DetectorBelief.ND;
    }

    // Reset score and count, and set the belief to ND.
    public void reset(String tag, String extra) {
        synchronized (this) {
            // The reset is done by storing zero score, zero count and ND through the same path
            // that normally records changes.
            logBeliefChange(0f, 0, DetectorBelief.ND, "reset " + extra, null, tag);
        }
    }

    /**
     * Clips score and count, writes them and the belief into the detector's fields, and logs the
     * transition. The log goes to debug when nothing changed, to verbose when the old and new
     * values all stay near zero with ND, and to info otherwise.
     */
    private void logBeliefChange(float score, int count, DetectorBelief belief, String extra, UserActivity ua, String tag) {
        boolean hasChanged = false;
        // clip S and C if they're over threshold
        if (score > parameters.S_THR_S) {
            score = parameters.S_THR_S;
        }
        if (count > parameters.C_MIN_IN_VEHICLE) {
            count = parameters.C_MIN_IN_VEHICLE;
        }

        float s = this.score;
        if (s != score) {
            this.score = score;
            hasChanged = true;
        }
        int c = this.count;
        if (c != count) {
            this.count = count;
            hasChanged = true;
        }
        DetectorBelief b = this.currentBelief;
        if (currentBelief != belief) {
            this.currentBelief = belief;
            hasChanged = true;
        }

        String text = extra + " s:" + s + "->" + score + " c:" + c + "->" + count + " b:" + b + "->" + belief + (ua != null ? " ua=" + ua : "");
        if (!hasChanged) {
            CLog.d(tag, text);
            return;
        }

        if (s < 10 && score < 10 && c < 1 && count < 1 && belief == DetectorBelief.ND && b == DetectorBelief.ND) {
            CLog.v(tag, text);
        } else {
            CLog.i(tag, text);
        }
    }

    // Records a stopped trip so that later suppression decisions can take it into account.
    public synchronized void stopTrip(PhoneOnlyTrip trip, PhoneOnlyStopReason stopReason) {
        // The network, end time and stop reason are set before classification because isPhantom
        // reads the end time and stop reason.
        trip.setWiFiBssid(connectionManager.getWiFiBssid());
        trip.endTime = Clock.now();
        trip.stopReason = stopReason;
        trip.phantom = isPhantom(trip);

        recentTrips.addLast(trip);
        // Keeps only the three newest trips, which is the window getSuppressReason checks.
        if (recentTrips.size() > 3) {
            recentTrips.removeFirst();
        }
        CLog.i("PhoneOnlyStartDetector", "stopTrip " + trip);
    }

    /**
     * Records a GPS burst in the trip history as a phantom trip.
     */
    public synchronized void addGpsBurst() {
        CLog.d("PhoneOnlyStartDetector", "addGpsBurst");
        // The burst is stored as an already-phantom trip. Bursts therefore count toward the three
        // phantom entries that lead to PHANTOM suppression.
        final PhoneOnlyTrip gb = new PhoneOnlyTrip(PhoneOnlyStartReason.GPS_BURST, null, null, false);
        gb.phantom = true;
        recentTrips.addLast(gb);
        if (recentTrips.size() > 3) {
            recentTrips.removeFirst();
        }
    }

    /**
     * Empties the trip history, so phantom suppression cannot apply until three new trips are
     * recorded. It logs at info only when there was something to clear.
     */
    public synchronized void clearPhantomState(String reason) {
        if (recentTrips.isEmpty()) {
            CLog.v("PhoneOnlyStartDetector", "clearPhantomState: " + reason);
        } else {
            CLog.i("PhoneOnlyStartDetector", "clearPhantomState: " + reason);
            recentTrips.clear();
        }
    }
}
