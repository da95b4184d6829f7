/*
 * Describes one tag as an immutable Parcelable: its MAC, connection state, hardware and firmware
 * versions, battery level, last connection time, counters and blacklist flag. writeToParcel and
 * the private Parcel constructor, reached through CREATOR or getCreator, share one fixed field
 * sequence. Booleans are stored in it as 1 or 0. getVersion formats the two Version objects into a
 * short display string.
 */
package com.talvario.sdk.types;

import android.os.Parcel;
import android.os.Parcelable;

public class TagSummary implements Parcelable {

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // This field order defines the parcel format and must match the private constructor.
        // phoneConnectionCount is written before tagConnectionCount, the reverse of the public
        // constructor's parameter order.
        parcel.writeString(mac);
        // Booleans are stored as int 1 or 0, and the reader treats only 1 as true.
        parcel.writeInt(isConnected ? 1 : 0);
        // The versions are written as nested Parcelables, and the caller's flags are passed
        // through.
        parcel.writeParcelable(hardwareVersion, i);
        parcel.writeParcelable(firmwareVersion, i);
        parcel.writeInt(batteryLevel);
        parcel.writeLong(lastConnectionTs);
        parcel.writeInt(tripCount);
        parcel.writeInt(phoneConnectionCount);
        parcel.writeInt(tagConnectionCount);
        parcel.writeInt(isBlacklisted ? 1 : 0);
    }

    public final String mac;
    public final boolean isConnected;
    public final Version hardwareVersion, firmwareVersion;
    public final int batteryLevel;
    public final long lastConnectionTs;
    public final int tripCount;
    public final int phoneConnectionCount, tagConnectionCount;
    public final boolean isBlacklisted;

    /**
     * Returns the same CREATOR instance, for callers that prefer a method.
     */
    public static final Creator<TagSummary> getCreator() {
        return CREATOR;
    }

    public static final Creator<TagSummary> CREATOR = new Creator<TagSummary>() {

        @Override
        public TagSummary createFromParcel(Parcel in) {
            return new TagSummary(in);
        }

        @Override
        public TagSummary[] newArray(int size) {
            return new TagSummary[size];
        }
    };

    /**
     * The parameters put tagConnectionCount_ before phoneConnectionCount_, while the parcel and
     * toString put phone first, so match arguments by name when calling.
     */
    public TagSummary(String mac_, boolean isConnected_, Version hardwareVersion_, Version firmwareVersion_,
                      int batteryLevel_, long lastConnectionTs_, int tripCount_,
                      int tagConnectionCount_, int phoneConnectionCount_, boolean isBlacklisted_) {
        this.mac = mac_;
        this.isConnected = isConnected_;
        this.hardwareVersion = hardwareVersion_;
        this.firmwareVersion = firmwareVersion_;
        this.batteryLevel = batteryLevel_;
        this.lastConnectionTs = lastConnectionTs_;
        this.tripCount = tripCount_;
        this.tagConnectionCount = tagConnectionCount_;
        this.phoneConnectionCount = phoneConnectionCount_;
        this.isBlacklisted = isBlacklisted_;
    }

    private TagSummary(Parcel in) {
        mac = in.readString();
        isConnected = in.readInt() == 1;
        // Version's class loader lets readParcelable find Version's own CREATOR for both version
        // fields.
        ClassLoader cl = Version.class.getClassLoader();
        hardwareVersion = in.readParcelable(cl);
        firmwareVersion = in.readParcelable(cl);
        batteryLevel = in.readInt();
        lastConnectionTs = in.readLong();
        tripCount = in.readInt();
        phoneConnectionCount = in.readInt();
        tagConnectionCount = in.readInt();
        isBlacklisted = in.readInt() == 1;
    }

    /**
     * Builds "hwMajor.hwMinor : fwMajor.fwMinor" and appends "b" plus the firmware beta number
     * when that number is nonzero. For example, hardware 2.1 with firmware 3.4 beta 2 gives "2.1 :
     * 3.4b2", and beta 0 gives "2.1 : 3.4". Both versions must be non-null, or this throws
     * NullPointerException.
     */
    public String getVersion() {
        StringBuilder version = new StringBuilder();
        version.append(hardwareVersion.major).append(".").append(hardwareVersion.minor);
        version.append(" : ").append(firmwareVersion.major).append(".").append(firmwareVersion.minor);

        if (firmwareVersion.beta != 0) {
            version.append("b").append(firmwareVersion.beta);
        }
        return version.toString();
    }

    @Override
    public String toString() {
        return "TagSummary [mac=" + mac + ", isConnected=" + isConnected + ", hardwareVersion="
                + hardwareVersion + ", firmwareVersion=" + firmwareVersion + ", batteryLevel="
                + batteryLevel + ", lastConnectionTs=" + lastConnectionTs + ", tripCount="
                + tripCount + ", phoneConnectionCount=" + phoneConnectionCount
                + ", tagConnectionCount=" + tagConnectionCount + ", isBlacklisted=" + isBlacklisted
                + "]";
    }

}
