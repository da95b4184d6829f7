/*
 * Carries one trip row between the trip tables and screens, with processingSequence and
 * distanceMapmatchedKm starting at -1 when the no-argument constructor is used. The Parcel
 * constructor and writeToParcel form a pair: the constructor must read each field in exactly the
 * order writeToParcel writes it, so adding a field means changing both at the same position. The
 * time zone and the state cross the parcel as strings rather than objects. equals and hashCode
 * cover the same nine fields.
 */
package com.talvario.sdk.types;

import android.os.Parcel;

import java.util.Objects;
import java.util.TimeZone;

/**
 * A trip as the trip tables keep it before scoring: id, processing sequence, hidden flag, time
 * zone, start and end, map-matched distance, state and the tag that recorded it.
 */
public class TripSummary {
    public String driveId;
    public long processingSequence = -1;
    public boolean hide;
    public TimeZone tz;
    public DateTimePosition start;
    public DateTimePosition end;
    public float distanceMapmatchedKm = -1;
    public TripState tripState;
    public String tagMacAddress;

    public TripSummary() {
    }

    public TripSummary(String driveId, long processingSequence, boolean hide, TimeZone tz, DateTimePosition start,
                       DateTimePosition end, float distanceMapmatchedKm, TripState tripState, String tagMacAddress) {
        this.driveId = driveId;
        this.processingSequence = processingSequence;
        this.hide = hide;
        this.tz = tz;
        this.start = start;
        this.end = end;
        this.distanceMapmatchedKm = distanceMapmatchedKm;
        this.tripState = tripState;
        this.tagMacAddress = tagMacAddress;
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected TripSummary(Parcel in) {
        driveId = in.readString();
        processingSequence = in.readLong();
        // writeToParcel stores the flag as 1 or 0, so any other value reads as false.
        hide = in.readInt() == 1;
        String tzId = in.readString();
        // Only the zone ID is parcelled; getTimeZone rebuilds it, and a null ID restores a null
        // zone.
        tz = tzId == null ? null : TimeZone.getTimeZone(tzId);
        start = in.readParcelable(DateTimePosition.class.getClassLoader());
        end = in.readParcelable(DateTimePosition.class.getClassLoader());
        distanceMapmatchedKm = in.readFloat();
        String state = in.readString();
        // The state travels by enum name, so renaming a TripState constant makes valueOf throw
        // IllegalArgumentException on a parcel written before the rename.
        tripState = state == null ? null : TripState.valueOf(state);
        tagMacAddress = in.readString();
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeString(driveId);
        out.writeLong(processingSequence);
        out.writeInt(hide ? 1 : 0);
        out.writeString(tz != null ? tz.getID() : null);
        out.writeParcelable(start, flags);
        out.writeParcelable(end, flags);
        out.writeFloat(distanceMapmatchedKm);
        out.writeString(tripState != null ? tripState.name() : null);
        out.writeString(tagMacAddress);
    }

    public String getDriveId() {
        return driveId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TripSummary)) return false;
        TripSummary other = (TripSummary) o;
        // Float.compare makes two NaN distances equal, while 0.0 and -0.0 count as different.
        return processingSequence == other.processingSequence && hide == other.hide
                && Float.compare(distanceMapmatchedKm, other.distanceMapmatchedKm) == 0
                && Objects.equals(driveId, other.driveId) && Objects.equals(tz, other.tz)
                && Objects.equals(start, other.start) && Objects.equals(end, other.end)
                && tripState == other.tripState && Objects.equals(tagMacAddress, other.tagMacAddress);
    }

    @Override
    public int hashCode() {
        return Objects.hash(driveId, processingSequence, hide, tz, start, end, distanceMapmatchedKm, tripState, tagMacAddress);
    }

    /**
     * Milliseconds from start.ts to end.ts; null if either endpoint is missing.
     */
    public Long getDurationMillis() {
        // For a start ts of 10:00:00 and an end ts of 10:25:30, this returns 1,530,000.
        if (end != null && start != null) {
            return end.ts.getTime() - start.ts.getTime();
        }
        return null;
    }

    @Override
    public String toString() {
        return "TripSummary{driveId=" + driveId + ", seq=" + processingSequence + ", hide=" + hide
                + ", state=" + tripState + ", km=" + distanceMapmatchedKm + "}";
    }
}
