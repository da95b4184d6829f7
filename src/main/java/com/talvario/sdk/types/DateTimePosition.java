/*
 * Trip start or end point that can travel between Android components as a Parcelable. The
 * timestamp and coordinates are public and mutable, while the three place names are set only
 * through the constructors and read through getters. equals, hashCode and toString cover all six
 * fields.
 */
package com.talvario.sdk.types;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;
import java.util.Objects;

/**
 * Where and when a trip started or ended, with the place names geocoding found (null until
 * then).
 */
public class DateTimePosition implements Parcelable {
    public Date ts;
    public float lat;
    public float lon;
    private String locality;
    private String adminArea;
    private String countryCode;

    public DateTimePosition(Date ts, float lat, float lon) {
        this(ts, lat, lon, null, null, null);
    }

    public DateTimePosition(Date ts, float lat, float lon, String locality, String adminArea, String countryCode) {
        this.ts = ts;
        this.lat = lat;
        this.lon = lon;
        this.locality = locality;
        this.adminArea = adminArea;
        this.countryCode = countryCode;
    }

    protected DateTimePosition(Parcel in) {
        long time = in.readLong();
        // Turns the -1 that writeToParcel writes for a null timestamp back into null.
        ts = time == -1 ? null : new Date(time);
        lat = in.readFloat();
        lon = in.readFloat();
        // readString gives back null where writeString wrote null, so points without place names
        // survive the round trip.
        locality = in.readString();
        adminArea = in.readString();
        countryCode = in.readString();
    }

    public String getLocality() {
        return locality;
    }

    public String getAdminArea() {
        return adminArea;
    }

    public String getCountryCode() {
        return countryCode;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(ts == null ? -1 : ts.getTime());
        dest.writeFloat(lat);
        dest.writeFloat(lon);
        dest.writeString(locality);
        dest.writeString(adminArea);
        dest.writeString(countryCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DateTimePosition> CREATOR = new Creator<DateTimePosition>() {
        @Override
        public DateTimePosition createFromParcel(Parcel in) {
            return new DateTimePosition(in);
        }

        @Override
        public DateTimePosition[] newArray(int size) {
            return new DateTimePosition[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DateTimePosition)) return false;
        DateTimePosition other = (DateTimePosition) o;
        // Float.compare makes NaN equal to NaN and tells 0.0 from -0.0, which keeps equals in step
        // with hashCode, where the boxed floats hash by their bits.
        return Float.compare(lat, other.lat) == 0 && Float.compare(lon, other.lon) == 0
                && Objects.equals(ts, other.ts) && Objects.equals(locality, other.locality)
                && Objects.equals(adminArea, other.adminArea) && Objects.equals(countryCode, other.countryCode);
    }

    @Override
    public int hashCode() {
        return Objects.hash(ts, lat, lon, locality, adminArea, countryCode);
    }

    @Override
    public String toString() {
        // The timestamp is logged as epoch milliseconds, or null when absent.
        return "DateTimePosition{ts=" + (ts != null ? ts.getTime() : null) + ", lat=" + lat + ", lon=" + lon
                + ", locality=" + locality + ", adminArea=" + adminArea + ", countryCode=" + countryCode + "}";
    }
}
