/*
 * Tracks one phone-only trip and decides when to stop it automatically. notifyAutoStart creates
 * the trip, then addLocation and addUserActivity feed its GPS and activity windows; both ignore
 * input while no trip is active. Each performInDriveChecks call runs the checks in checkStopReason
 * and, on a reason, notifyAutoStop hands the trip to the stop listener and clears it. The last
 * location time, the traffic-monitoring start time and the current trip are kept between calls, so
 * the result of detectDriveStop depends on earlier calls.
 */
package com.talvario.sdk;

import com.talvario.sdk.cms.types.DetectedActivityType;
import com.talvario.sdk.cms.types.UserActivity;
import com.talvario.sdk.internal.battery.BatteryMonitorInterface;
import com.talvario.sdk.internal.phoneonly.PhoneOnlyWiFiSuppressor;
import com.talvario.sdk.internal.types.PhoneOnlyStartReason;
import com.talvario.sdk.internal.types.PhoneOnlyStopReason;
import com.talvario.sdk.internal.util.LocationEnv;
import com.talvario.sdk.tuple.Location;

import java.util.Deque;
import java.util.concurrent.TimeUnit;

/**
 * Decides when a phone-only drive should be stopped automatically.
 */
class PhoneOnlyStopDetector extends BaseTagComponent {

    private static final String TAG = "PhoneOnlyStopDetector";
    /**
     * Used only for manually started trips: if the latest in-vehicle user activity is older than
     * this, detectDriveStop returns USER_ACTIVITY.
     */
    static final long USER_ACTIVITY_TIMEOUT_MS = TimeUnit.MINUTES.toMillis(5);


    private final DriveStartDetector stopListener;
    private final BtAutoManager tagMacProvider;
    private final BatteryMonitorInterface batteryMonitor;
    private final LocationEnv locationEnv;
    private final ConnectionManager connectionManager;
    private final PhoneOnlyDriveDetectorParameters parameters;
    private final PhoneOnlyWiFiSuppressor wifiSuppressor;
    /**
     * Clock time of the last location taken during a trip; notifyAutoStart also sets it, so a new
     * trip gets a full STOP_IF_NO_LOCATION_MS grace period.
     */
    private long lastLocationTs = -1;
    /**
     * Time the stop score first reached TRAFFICMONITOR_S_THR without reaching S_THR_E, or -1 while
     * no traffic monitoring is under way.
     */
    private long trafficMonitorStartTs = -1;
    /**
     * Null before notifyAutoStart and after notifyAutoStop; a trip that carries a stop reason
     * counts as inactive.
     */
    PhoneOnlyTrip trip = null;


    /**
     * A listener of stop events is registered.  It has callback methods to process location/user activity
     *
     * @param stopListener         the listener stopping the current drive
     * @param parameters           configurable parameters
     * @param tagMacProvider       tracks BT connectivity for BT auto
     * @param connectionManager    provides the current WiFi BSSID
     */
    public PhoneOnlyStopDetector(DriveStartDetector stopListener,
                                 BtAutoManager tagMacProvider,
                                 BatteryMonitorInterface batteryMonitor,
                                 ConnectionManager connectionManager, LocationEnv locationEnv,
                                 PhoneOnlyDriveDetectorParameters parameters,
                                 PhoneOnlyWiFiSuppressor wifiSuppressor) {
        this.stopListener = stopListener;
        this.tagMacProvider = tagMacProvider;
        this.batteryMonitor = batteryMonitor;
        this.locationEnv = locationEnv;
        this.connectionManager = connectionManager;
        this.wifiSuppressor = wifiSuppressor;
        this.parameters = parameters;
    }

    // true if a location arrived, or the drive started, less than STOP_IF_NO_LOCATION_MS ago
    private boolean receivedRecentGps(long ts) {
        long nolocMs = parameters.STOP_IF_NO_LOCATION_MS;
        // A non-positive limit turns this check off, so GPS always counts as recent.
        if (nolocMs <= 0) {
            return true;
        }
        // Example: limit 120000 ms and the last location 150000 ms ago gives false, so the drive
        // stops with NO_LOCATION.
        long elapsedMs = ts - lastLocationTs;
        if (elapsedMs < nolocMs) {
            CLog.d(TAG, "receivedRecentGps: recently received location or drive recently started, elapsed=" + elapsedMs);
            return true;
        } else {
            CLog.i(TAG, "receivedRecentGps: no location for " + (elapsedMs / 1000) + "s so stopping drive");
            return false;
        }
    }


    private boolean isAirplaneSpeed() {
        // more than 3 consecutive GPS points faster than 90 m/s
        int speedCount = 0;
        // A window of three points or fewer cannot hold four fast points in a row.
        if (trip.gpsWindow.size() <= 3) {
            return false;
        }
        // Any point at or below 90 resets the run. Example: speeds 95, 95, 80, 95, 95, 95, 95
        // reset at 80, and the fourth fast point after it returns true.
        for (Location l : (Deque<Location>) trip.gpsWindow) {
            if (l.getSpeed() > 90.0F) {
                if (++speedCount > 3) {
                    CLog.i(TAG, "airplaneSpeedCount= " + speedCount + " - stopping");
                    return true;
                }
            } else {
                speedCount = 0;
            }
        }
        return false;
    }


    private boolean isRecentlyStationary() {
        // A non-positive distance limit turns the stationary stop off.
        if (parameters.STOP_IF_RECENT_DISTANCE_LESS_THAN_X_METERS <= 0) {
            return false;
        }
        if (trip == null) {
            return false;
        }
        // The trip also refuses to decide until it is older than STOP_IF_NO_LOCATION_MS.
        return trip.isStationary(parameters);
    }


    /**
     * Register a location
     *
     * @param l location
     */
    public void addLocation(Location l) {
        if (!isEnabled()) {
            return;
        }
        // Locations outside an active trip neither refresh lastLocationTs nor reach the WiFi
        // suppressor.
        if (!isTripActive()) {
            return;
        }
        // Stamped before the trip's own filter, so a location the trip drops for poor accuracy
        // still counts as recent GPS.
        lastLocationTs = Clock.now();
        CLog.v(TAG, "adding location " + l);
        trip.addLocation(l);
        wifiSuppressor.addSpeed(l.getSpeed());
    }

    /**
     * Main drive stop checks
     *
     * @return the reason to stop the drive, or null to keep it going
     */
    public PhoneOnlyStopReason checkStopReason() {
        // Assumes an active trip; performInDriveChecks checks that before calling.
        long now = Clock.now();
        // update the btvehicle
        String currentBt = tagMacProvider.getConnectedVehicle();
        // setBtVehicle keeps only the first non-null vehicle, so the comparison below is against
        // that vehicle.
        trip.setBtVehicle(currentBt);
        // if the user is in a BT auto and past the slow speed limit then the user activity (tag behavior) can be ignored
        boolean bycicleInOrLowSpeedInBt = trip.isSameBtVehicle(currentBt) && trip.maxSpeed > 5.36F;

        // The checks run in a fixed order and the first match wins: battery, missing GPS, airplane
        // mode, airplane speed, stationary, then user-activity scoring.
        if (!batteryMonitor.isBatteryOkToRecordDrive(true)) {
            batteryMonitor.read();
            CLog.i(TAG, "inDriveChecks", "stopping drive due low battery/power save");
            return PhoneOnlyStopReason.LOW_BATTERY;
        }

        // Manually started trips are never stopped for lack of locations.
        if (!trip.manualStart) {
            if (!receivedRecentGps(now)) {
                return PhoneOnlyStopReason.NO_LOCATION;
            }
        }

        if (locationEnv.isAirplaneModeOn()) {
            CLog.i(TAG, "inDriveChecks", "stopping drive due to airplane mode");
            return PhoneOnlyStopReason.AIRPLANE_MODE;
        } else if (isAirplaneSpeed()) {
            return PhoneOnlyStopReason.TOO_FAST;
        } else if (!trip.manualStart && isRecentlyStationary()) { // we do this after airplane speed check as stationary could mislead us
            return PhoneOnlyStopReason.DISTANCE;
        } else if (!bycicleInOrLowSpeedInBt) {
            PhoneOnlyStopReason reason = detectDriveStop(now);
            if (reason != null) {
                return reason;
            }
        }
        CLog.di(TAG, "inDriveChecks",
                "recently received location or drive recently started. BtAuto=" + bycicleInOrLowSpeedInBt);
        return null;
    }


    /**
     * Whether a trip is active.
     * @return true if active
     */
    public boolean isTripActive() {
        return trip != null && trip.isActive();
    }

    /**
     * Returns null when disabled, when no trip is active or when no stop reason is found;
     * otherwise it stops the trip and returns the stop command.
     */
    public TelematicsCommand.Stop.AutomaticStop performInDriveChecks() {
        if (!isEnabled()) {
            return null;
        }
        if (!isTripActive()) {
            return null;
        }
        CLog.v(TAG, "performInDriveChecks");
        if (trip == null) {
            CLog.w(TAG, "performInDriveChecks: null trip");
            return null;
        }
        PhoneOnlyStopReason reason = checkStopReason();
        if (reason != null) {
            return notifyAutoStop(reason);
        }
        return null;
    }


    /**
     * Averages only the non-zero speeds. Example: a non-zero threshold of 3 and speeds 0, 4, 6 and
     * 8 give three points averaging 6, which is DR if TRAFFICMONITOR_GPSSPD_THR is 5; with fewer
     * such points the belief is ND.
     */
    private DetectorBelief speedBelief() {
        float thr = parameters.TRAFFICMONITOR_GPSSPD_THR;
        int nonzero_thr = parameters.TRAFFICMONITOR_GPSSPD_NONZERO_THR;
        float s = 0f;
        int n_nonzero = 0;
        int size = trip.gpsWindow.size();
        for (Location p : (Deque<Location>) trip.gpsWindow) {
            float speed = p.getSpeed();
            if (speed != 0) {
                s += speed;
                ++n_nonzero;
            }
        }
        DetectorBelief speedBelief;
        String msg;
        if (n_nonzero < nonzero_thr) {
            msg = "nonz: " + n_nonzero + "/" + size;
            speedBelief = DetectorBelief.ND;
        } else {
            float speedAvg = s / n_nonzero;
            msg = "nona: " + (speedAvg) + " " + s + " " + n_nonzero + " " + size;
            speedBelief = speedAvg >= thr ? DetectorBelief.DR : DetectorBelief.ND;
        }

        // logging. If ND then this may be traffic jam hence INFO, else DR we're assuming normal driving, hence just DEBUG
        if (DetectorBelief.DR == speedBelief) {
            CLog.d(TAG, msg);
        } else {
            CLog.i(TAG, msg);
        }
        return speedBelief;
    }


    /**
     * Register a user activity time tuple while we are in a drive.
     *
     * @param activity user activity tuple
     */
    public void addUserActivity(UserActivity activity) {
        if (!isEnabled()) {
            return;
        }
        if (!isTripActive()) {
            return;
        }
        // Null or empty tuples are dropped before they reach the trip's window.
        if (activity == null || activity.activities == null || activity.activities.size() == 0) {
            CLog.i(TAG, "No activites in tuple, ignoring");
            return;
        }
        trip.addUserActivity(activity);
        CLog.v(TAG, "adding user activity " + trip.userActivityWindow);
        // A confidence of at least 60 refreshes the time that the manual-start timeout in
        // detectDriveStop measures from.
        if (activity.inVehicleConfidence >= 60.0F) {
            trip.lastUserActivityDrivingTs = Clock.now();
        }
    }


    /**
     * Stops the current trip for the given reason.
     */
    public TelematicsCommand.Stop.AutomaticStop notifyAutoStop(PhoneOnlyStopReason stopReason) {
        PhoneOnlyTrip lastTrip = trip;

        // A second call finds trip null, or a stop reason already set, and returns null without
        // notifying anyone.
        if (lastTrip == null) {
            CLog.e(TAG, "notifyAutoStop: no known trip");
            return null;
        }
        if (lastTrip.stopReason != null) {
            CLog.w(TAG, "notifyAutoStop: existing trip already stopped");
            return null;
        }
        // The listener is called before the trip is cleared; phantom and manualStart are read
        // first because the returned command carries them.
        stopListener.stopTrip(lastTrip, stopReason);
        wifiSuppressor.stopTrip();
        // Clearing the ramp start keeps the next trip from inheriting a pending traffic-monitoring
        // period.
        trafficMonitorStartTs = -1;
        boolean phantom = trip.phantom;
        boolean manualStart = trip.manualStart;
        trip = null;
        return new TelematicsCommand.Stop.AutomaticStop(stopReason, phantom, manualStart);
    }

    /**
     * Starts tracking a new trip.
     */
    public void notifyAutoStart(PhoneOnlyStartReason reason, boolean manualStart) {
        if (!isEnabled()) {
            return;
        }
        // Any current trip is replaced without being stopped.
        trafficMonitorStartTs = -1;
        CLog.v(TAG, "notifyAutoStart " + reason);
        lastLocationTs = Clock.now();
        wifiSuppressor.startTrip();
        // The trip records the WiFi BSSID and the connected BT vehicle at start.
        trip = new PhoneOnlyTrip(reason, connectionManager.getWiFiBssid(), tagMacProvider.getConnectedVehicle(), manualStart);
    }

    /* Detect whether to stop or trafficmonitor */
    public PhoneOnlyStopReason detectDriveStop(long now) {

        // Sums one score per activity in the window: 100 minus inVehicleConfidence minus B_E, plus
        // a weighted term from the top activity; other top types add no weighted term.
        float s = 0;

        for (UserActivity ua : (Deque<UserActivity>) trip.userActivityWindow) {

            float s_V;
            float b_V;
            float b_V_maxconf;

            b_V_maxconf = 100.0f - ua.inVehicleConfidence;


            // constant bias for vehicle
            b_V_maxconf = b_V_maxconf - parameters.B_E;

            // still: linear along Z_2_STILL s.t. s_V_thr->0 @ Z_STILL
            // otherwise 0.

            DetectedActivityType maxType = ua.maxType;

            s_V = 0;
            // STILL is piecewise linear around Z_STILL: W_STILL_D scales the gap below it and
            // W_STILL_U the gap above. Example: Z_STILL 50, confidence 70 and W_STILL_U 0.5 add
            // 10.
            if (maxType == DetectedActivityType.STILL) {
                if (ua.maxConfidence < parameters.Z_STILL) {
                    s_V = parameters.W_STILL_D * (parameters.Z_STILL - ua.maxConfidence);
                } else {
                    s_V = parameters.W_STILL_U * (ua.maxConfidence - parameters.Z_STILL);
                }
            } else if (maxType == DetectedActivityType.ON_FOOT) {
                s_V = parameters.W_ON_FOOT * ua.maxConfidence;
            } else if (maxType == DetectedActivityType.ON_BICYCLE) {
                s_V = parameters.W_ON_BICYCLE * ua.maxConfidence;
            } else if (maxType == DetectedActivityType.TILTING) {
                s_V = parameters.W_TILTING * ua.maxConfidence;
            } else if (maxType == DetectedActivityType.UNKNOWN) {
                s_V = parameters.W_UNKNOWN * ua.maxConfidence;
            }

            b_V = b_V_maxconf + s_V;

            s += b_V;
        }
        CLog.d(TAG, "s_stop=" + s + " s_thr_e=" + parameters.S_THR_E
                + " traffic_S_THR=" + parameters.TRAFFICMONITOR_S_THR);


        // Negative sums are clamped to zero before the thresholds are compared.
        if (s < 0) {
            s = 0;
        }

        // A score at S_THR_E stops the trip right away when no monitoring is running or it began
        // within TRAFFICMONITOR_RAMP_THR. Otherwise the speed belief decides.
        if (s >= parameters.S_THR_E) {
            if (trafficMonitorStartTs == -1 || now - trafficMonitorStartTs <= parameters.TRAFFICMONITOR_RAMP_THR) {
                if (trafficMonitorStartTs != -1) {
                    CLog.v(TAG, "recent traffic monitor " + (now - trafficMonitorStartTs)
                            + " <= " + parameters.TRAFFICMONITOR_RAMP_THR);
                }

                // check high speed points within a threshold
                boolean isHighSpeed = false;
                for (Location p : (Deque<Location>) trip.gpsWindow) {
                    float speed = p.getSpeed();
                    // Only points faster than 5.36 and younger than two minutes by their epoch can
                    // veto the stop.
                    if(speed > 5.36F && ((now - p.getEpoch()) < TimeUnit.MINUTES.toMillis(2))){
                        isHighSpeed = true;
                        break;
                    }
                }
                if (isHighSpeed) {
                    CLog.v(TAG, "detectDriveStop: recent high speed overriding user activity");
                    return null;
                }

                // otherwise,
                CLog.i(TAG, "detectDriveStop: fast s_stop ramp up in "
                        + (now - trafficMonitorStartTs) + " (ms)");
                return PhoneOnlyStopReason.USER_ACTIVITY;
            }


            // traffic monitoring has lasted longer than the ramp threshold: decide by speed

            if (speedBelief() == DetectorBelief.ND) {
                return PhoneOnlyStopReason.SPEED;
            } else {
                CLog.i(TAG, "detectDriveStop: in traffic");
                trafficMonitorStartTs = -1;
            }

        } else {
            // neither split nor trafficmonitoring:
            if (trip.manualStart) {
                long lastUserActivityDetectedDrivingAge = now - trip.lastUserActivityDrivingTs;
                if (lastUserActivityDetectedDrivingAge > USER_ACTIVITY_TIMEOUT_MS) {
                    return PhoneOnlyStopReason.USER_ACTIVITY;
                }
            } else {
                // update trafficMonitoringStartT
                if (s >= parameters.TRAFFICMONITOR_S_THR) {
                    // The first crossing time is kept, so the ramp is measured from when the score
                    // first rose.
                    if (trafficMonitorStartTs == -1) {
                        trafficMonitorStartTs = now;
                    }
                } else {
                    trafficMonitorStartTs = -1;
                }
            }
        }
        CLog.v(TAG, "trafficMonitoringStartT=" + trafficMonitorStartTs);
        return null;
    }

}
