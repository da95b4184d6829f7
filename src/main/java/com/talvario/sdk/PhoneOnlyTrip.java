package com.talvario.sdk;

import com.talvario.sdk.cms.types.UserActivity;
import com.talvario.sdk.internal.types.PhoneOnlyStartReason;
import com.talvario.sdk.internal.types.PhoneOnlyStopReason;
import com.talvario.sdk.tuple.Location;
import com.talvario.sdk.util.StringUtils;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

/**
 * State of a phone-only trip.
 */
class PhoneOnlyTrip {

    final long startTime;
    /**
     * This holds the BSSID at trip start, hashed and shortened. wifiBssid holds the current one in
     * the same form.
     */
    final String hashedWifiBssid;
    final PhoneOnlyStartReason startReason;
    /**
     * These are raw deques. gpsWindow holds only Location and userActivityWindow only
     * UserActivity, which the casts elsewhere rely on. Being transient, they are left out of
     * serialization.
     */
    final transient Deque gpsWindow = new ArrayDeque();
    final transient Deque userActivityWindow = new ArrayDeque();
    float maxSpeed = 0;
    float maxDistance = 0;
    int pendingCount = 0;
    String wifiBssid = null;
    private int stationarySpeedCount = 0;
    private transient Location gpsStartLocation;
    transient Location gpsEndLocation;

    /* Stopping fields */
    long endTime;
    PhoneOnlyStopReason stopReason; // non null if it has been stopped
    long lastUserActivityDrivingTs; // last user detected driving activity.
    int gpsCount;

    /* Auto start */
    boolean phantom;
    String btVehicleMac;
    final boolean manualStart;

    public PhoneOnlyTrip(PhoneOnlyStartReason startReason, String wifiBssid, String btVehicleMac, boolean manualStart) {
        this.startReason = startReason;
        this.hashedWifiBssid = wifiBssid != null ? StringUtils.getShortenedString(StringUtils.hash(wifiBssid)) : null;
        this.btVehicleMac = btVehicleMac;
        this.manualStart = manualStart;
        this.startTime = Clock.now();
        // A manual-start trip that never sees driving activity therefore times out counting from
        // its start.
        this.lastUserActivityDrivingTs = startTime; // init it at drive start
    }

    /**
     * Add a location. Locations with a horizontal accuracy above 100 m are ignored.
     *
     * @param l the location
     */
    public void addLocation(Location l) {
        if (!isActive()) {
            return;
        }
        if (l == null) {
            return;
        }
        // Points over 100 m accuracy are dropped before any counter, extreme or window is updated.
        if (l.getHorizontalAccuracy() > 100.0F) {
            return;
        }
        gpsCount++;
        if (gpsStartLocation == null) {
            gpsStartLocation = l;
        } else {
            // maxDistance is the farthest straight-line distance from the first accepted point,
            // not the path length.
            float d = gpsStartLocation.distanceTo(l);
            if (d > maxDistance) {
                maxDistance = d;
            }
        }

        gpsEndLocation = l;
        if (l.getSpeed() > maxSpeed) {
            maxSpeed = l.getSpeed();
        }
        gpsWindow.add(l);
        // we remove old stuff outside of 5 min from the latest point
        long agoMs = l.getTs() - TimeUnit.MINUTES.toMillis(5);
        while (!gpsWindow.isEmpty() && ((Location) gpsWindow.getFirst()).getTs() < agoMs) {
            gpsWindow.removeFirst();
        }
    }


    /**
     * @return true if there is a last known WiFi BSSID
     */
    public boolean hasWiFiBssid() {
        boolean hasWifiEnv = wifiBssid != null;
        CLog.d("PhoneOnlyTrip", "hasWiFiEnv: " + hasWifiEnv);
        return hasWifiEnv;
    }

    /**
     * Sets the BT vehicle MAC addr if not already set. We only want the initial value of the trip to be stored.
     *
     * @param btvehicle the BT vehicle
     */
    public void setBtVehicle(String btvehicle) {
        // The first non-null vehicle wins, and later vehicles never replace it.
        if (btvehicle != null && btVehicleMac == null) {
            CLog.i("PhoneOnlyTrip", "Setting btVehicle " + btvehicle);
            btVehicleMac = btvehicle;
        }
    }

    /**
     * Sets the current BSSID to the provided BSSID.
     *
     * @param bssid raw bssid, not hashed
     */
    public void setWiFiBssid(String bssid) {
        String tag = "PhoneOnlyTrip";
        if (bssid != null) {
            wifiBssid = StringUtils.getShortenedString(StringUtils.hash(bssid));
            CLog.i(tag, "setWiFiBssid: connected " + wifiBssid);
        } else {
            wifiBssid = null;
            CLog.i(tag, "setWiFiBssid: not connected");
        }
    }

    @Override
    public String toString() {
        return "PhoneOnlyTrip{" +
                "startTime=" + startTime +
                ", endTime=" + endTime +
                ", " + "lastUserActivityDetectedDrivingAtTs" + "=" + lastUserActivityDrivingTs +
                ", " + "gpsCount" + "=" + gpsCount +
                ", " + "gpsStartPosition" + "=" + gpsStartLocation +
                ", " + "gpsEndPosition" + "=" + gpsEndLocation +
                ", startReason=" + startReason +
                ", " + "stopReason" + "=" + stopReason +
                ", " + "maxSpeed" + "=" + maxSpeed +
                ", phantom=" + phantom +
                ", bssid=" + wifiBssid +
                ", gps=" + (gpsWindow == null ? "null" : gpsWindow.size()) +
                ", btAutoMac=" + btVehicleMac +
                '}';
    }

    /**
     * @return true if trip is ongoing
     */
    public boolean isActive() {
        return stopReason == null;
    }

    /*
     * Check whether the given raw BSSID, once hashed, matches the stored BSSID.
     * @param bssid raw BSSID
     * @return whether they match
     */
    public boolean isSameWiFiBssid(String bssid) {
        String tag = "PhoneOnlyTrip";

        if (wifiBssid == null) {
            // Without a current BSSID nothing matches. The argument is hashed and shortened the
            // same way as the stored value before comparing.
            CLog.di(tag, "isSameWiFiBssid", "no prior info");
            return false;
        } else if (wifiBssid.equals(StringUtils.getShortenedString(StringUtils.hash(bssid)))) {
            CLog.di(tag, "isSameWiFiBssid", "still connected to " + wifiBssid);
            return true;
        } else {
            CLog.di(tag, "isSameWiFiBssid", "not connected to " + wifiBssid);
            return false;
        }
    }

    /**
     * Add user activity while in a drive
     */
    public void addUserActivity(UserActivity ua) {
        if (!isActive()) {
            return;
        }
        // we remove old stuff outside of the last 2 mins from the latest activity
        long agoMs = ua.ts - TimeUnit.MINUTES.toMillis(2);
        while (!userActivityWindow.isEmpty() && ((UserActivity) userActivityWindow.getFirst()).ts < agoMs) {
            userActivityWindow.removeFirst();
        }

        UserActivity last = (UserActivity) userActivityWindow.peekLast();
        // This keeps entries at least 9.5 s apart. For example, a new entry at 108000 replaces a
        // last one at 100000. With the 2-minute trim, the window holds at most 13 entries.
        if (last != null && ua.ts - last.ts < 9500) {
            // of two activities less than 9.5 s apart, keep only the newer one
            userActivityWindow.removeLast();
        }

        userActivityWindow.addLast(ua);
    }


    /**
     * @return true if the recent locations stayed within the configured distance and at low speed
     */
    public boolean isStationary(PhoneOnlyDriveDetectorParameters parameters) {
        if (!isActive()) {
            // An ended trip counts as stationary.
            return true;
        }
        CLog.v("PhoneOnlyTrip", "gpsSize " + gpsWindow.size());
        if (gpsWindow.size() <= 1) {
            return false;
        }
        long min = parameters.STOP_IF_NO_LOCATION_MS;
        long age = elapsedMs();
        CLog.v("PhoneOnlyTrip", "age " + age + " min=" + min);
        if (age < min) {
            // the trip must be older than STOP_IF_NO_LOCATION_MS to decide
            return false;
        }

        Location latest = (Location) gpsWindow.getLast();
        double maxD = 0;
        for (Iterator it = gpsWindow.descendingIterator(); it.hasNext();) {
            Location p = (Location) it.next();
            double d = p.distanceTo(latest);
            if (d > parameters.STOP_IF_RECENT_DISTANCE_LESS_THAN_X_METERS) {
                CLog.d("PhoneOnlyTrip", "isStationary: " + d + " > " + parameters.STOP_IF_RECENT_DISTANCE_LESS_THAN_X_METERS);
                return false;
            }
            if (d > maxD) {
                maxD = d;
            }

            // Any point above 5.36 m/s vetoes the result. Every fifth veto logs at info, the rest
            // at debug.
            if (p.getSpeed() > 5.36F) {
                String msg = "isStationary: SP " + p.getSpeed() + " > 5.36";
                if (++stationarySpeedCount == 5) {
                    CLog.i("PhoneOnlyTrip", msg);
                    stationarySpeedCount = 0;
                } else {
                    CLog.d("PhoneOnlyTrip", msg);
                }
                return false;
            }

            // The break comes after the checks, so the first point older than the look-back is
            // still tested. Example: with a limit of 120000 and latest ts 500000, a point at
            // 370000 is checked and then ends the walk.
            if (((Location) gpsWindow.getLast()).getTs() - ((Location) p).getTs() > min) {
                // only look back STOP_IF_NO_LOCATION_MS from the latest point
                break;
            }
        }
        // maxD is only logged and does not affect the result.
        CLog.i("PhoneOnlyTrip", "isStationary: maxD=" + maxD);
        return true;
    }

    private long elapsedMs() {
        long now = Clock.now();
        return  now - startTime;
    }

    public boolean isSameBtVehicle(String btVehicle) {
        return btVehicle != null && btVehicleMac != null && btVehicleMac.equals(btVehicle);
    }
}
