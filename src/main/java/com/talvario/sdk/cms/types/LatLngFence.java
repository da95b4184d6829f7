/*
 * Holds an immutable point (timestamp, latitude, longitude, accuracy and an optional name) plus a
 * mutable created flag, and can be written to and rebuilt from a Parcel. Distances to another
 * fence or to raw coordinates come from Location.distanceBetween. Equality and hashing cover lat,
 * lon, accuracy, name and created but not ts, so two fences that differ only in timestamp are
 * equal.
 */
package com.talvario.sdk.cms.types;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;


import java.util.Objects;

/**
 * LatLngFence is a latitude and longitude with an accuracy radius and a name (both optional).
 */
public class LatLngFence implements Parcelable {

    /**
     * Lets Android recreate instances from a Parcel by delegating to the Parcel constructor.
     */
    public static final Creator<LatLngFence> CREATOR = new Creator<LatLngFence>() {
        @Override
        public LatLngFence createFromParcel(Parcel in) {
            return new LatLngFence(in);
        }

        @Override
        public LatLngFence[] newArray(int size) {
            return new LatLngFence[size];
        }
    };

    public static final String PARKED_FENCE = "PARKED_FENCE";
    public static final String USER_FENCE = "USER_FENCE";

    public final float accuracy;
    public final double lat;
    public final double lon;
    public final String name;
    public final long ts;

    /**
     * The only mutable state; it is parceled and takes part in equals and hashCode, so toggling it
     * changes both.
     */
    private boolean created = false;

    /**
     * Yields a fence at 0,0 with zero timestamp and accuracy, no name and created false.
     */
    public LatLngFence() {
        this.ts = 0;
        this.lat = 0;
        this.lon = 0;
        this.accuracy = 0;
        this.name = null;
    }

    public LatLngFence(long ts, double lat, double lon, float accuracy, String name) {
        this.ts = ts;
        this.lat = lat;
        this.lon = lon;
        this.accuracy = accuracy;
        this.name = name;
    }

    /**
     * Reads ts, lat, lon, accuracy, name, then created as a byte where any non-zero value means
     * true; this order must match writeToParcel exactly.
     */
    public LatLngFence(Parcel in) {
        ts = in.readLong();
        lat = in.readDouble();
        lon = in.readDouble();
        accuracy = in.readFloat();
        name = in.readString();
        created = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(ts);
        dest.writeDouble(lat);
        dest.writeDouble(lon);
        dest.writeFloat(accuracy);
        dest.writeString(name);
        dest.writeByte((byte) (created ? 1 : 0));
    }

    public float distanceTo(LatLngFence fence) {
        float[] distance = new float[1];
        // distanceBetween writes the distance into the first slot of the results array, so a
        // one-element array is enough.
        Location.distanceBetween(lat, lon, fence.lat, fence.lon, distance);
        return distance[0]; // meters
    }

    public float distanceTo(double lat2, double lon2) {
        float[] distance = new float[1];
        Location.distanceBetween(lat, lon, lat2, lon2, distance);
        return distance[0]; // meters
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LatLngFence that = (LatLngFence) o;

        if (Double.compare(that.lat, lat) != 0) return false;
        if (Double.compare(that.lon, lon) != 0) return false;
        if (Float.compare(that.accuracy, accuracy) != 0) return false;
        if (created != that.created) return false;
        return Objects.equals(name, that.name);
    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        temp = Double.doubleToLongBits(lat);
        result = (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(lon);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        // Both +0.0 and -0.0 accuracy hash to 0, because -0.0f is not unequal to +0.0f under !=.
        result = 31 * result + (accuracy != +0.0f ? Float.floatToIntBits(accuracy) : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (created ? 1 : 0);
        return result;
    }

    public boolean isCreated() {
        return created;
    }

    public void setCreated(boolean created) {
        this.created = created;
    }

    @Override
    public String toString() {
        // Only accuracy and name are printed; coordinates, timestamp and the created flag are
        // omitted.
        return new StringBuilder("LatLngFence{ acc=").append(accuracy).append(" name='").append(name).append('}').toString();
    }
}
