package com.talvario.sdk.internal.types;

import com.talvario.sdk.tuple.Location;

/**
 * A tag's SVR beacon alert as posted to the server: when it was seen, the tag's MAC, where the
 * phone was (may be null) and the beacon state.
 */
public class SvrAlert {
    private final long ts;
    private final String mac;
    private final Location location;
    private final SvrBeaconType beaconType;

    public SvrAlert(long ts, String mac, Location location, SvrBeaconType beaconType) {
        this.ts = ts;
        this.mac = mac;
        this.location = location;
        this.beaconType = beaconType;
    }

    public long getTs() {
        return ts;
    }

    public String getMac() {
        return mac;
    }

    public Location getLocation() {
        return location;
    }

    public SvrBeaconType getBeaconType() {
        return beaconType;
    }

    @Override
    public String toString() {
        return "SvrAlert{ts=" + ts + ", mac=" + mac + ", location=" + location + ", beaconType=" + beaconType + "}";
    }
}
