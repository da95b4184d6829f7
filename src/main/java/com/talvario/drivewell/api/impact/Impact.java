/*
 * Holds one impact record that Gson reads from JSON keys. It can also be passed through an Android
 * Parcel. The Parcel constructor reads fields in exactly the order writeToParcel writes them, and
 * the location is nested through ImpactLocation's own CREATOR. Two instances count as equal when
 * their ids match, whatever their other fields hold.
 */
package com.talvario.drivewell.api.impact;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

import org.joda.time.DateTime;

import com.google.gson.annotations.SerializedName;

public class Impact implements Parcelable {

    @SerializedName("id")
    private long id;

    @SerializedName("user_id")
    private long userId;
    @SerializedName("intensity")
    private int intensity;

    @SerializedName("crash_location")
    private ImpactLocation location;

    @SerializedName("cmt_verified")
    private Boolean verified;

    @SerializedName("cmt_verified_datetime")
    private String verifiedDateTime;

    @SerializedName("device_id")
    private String deviceId;

    @SerializedName("crash_datetime")
    private String dateTime;

    public Impact(long id, long userId, int intensity, String dateTime, ImpactLocation location, Boolean verified, String verifiedDateTime, String deviceId) {
        this.id = id;
        this.userId = userId;
        this.intensity = intensity;
        this.dateTime = dateTime;
        this.location = location;
        this.verified = verified;
        this.verifiedDateTime = verifiedDateTime;
        this.deviceId = deviceId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Equality uses the id alone, so two records with the same id but different intensity or
     * verification are treated as the same impact.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Impact impactReportingSample = (Impact) o;
        return id == impactReportingSample.id;
    }

    public String getDateTime() {
        return dateTime;
    }


    public String getDeviceId() {
        return deviceId;
    }

    public long getId() {
        return id;
    }

    public int getIntensity() {
        return intensity;
    }

    public ImpactLocation getLocation() {
        return location;
    }

    /**
     * Parses the stored timestamp string with Joda's default ISO parser. A null or malformed
     * string returns null instead of throwing, so callers must check for null.
     */
    public DateTime getTimeStampAsDateTime() {
        try {
            return DateTime.parse(dateTime);
        } catch (Exception e) {
            return null;
        }
    }

    public Boolean getVerified() {
        return verified;
    }

    /**
     * The hash is built from id only, which keeps it consistent with equals.
     */
    @Override
    public int hashCode() {
        return Objects.hash(id);
    }

    /**
     * The write order is the wire format. Any field added or moved here needs the same change in
     * the Parcel constructor, or every later field is read from the wrong place.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(userId);
        dest.writeInt(intensity);
        dest.writeString(dateTime);
        dest.writeParcelable(location, flags);
        // 0 = null, 1 = true, 2 = false
        dest.writeByte((byte) (verified == null ? 0 : verified ? 1 : 2));
        dest.writeString(verifiedDateTime);
        dest.writeString(deviceId);
    }

    public Impact(Parcel in) {
        id = in.readLong();
        userId = in.readLong();
        intensity = in.readInt();
        dateTime = in.readString();
        location = in.readParcelable(ImpactLocation.class.getClassLoader());
        byte tmpVerified = in.readByte();
        // Decoding maps 0 to null, 1 to true, and any other byte, including 2, to false.
        verified = tmpVerified == 0 ? null : tmpVerified == 1;
        verifiedDateTime = in.readString();
        deviceId = in.readString();
    }

    public static final Creator<Impact> CREATOR = new Creator<Impact>() {
        @Override
        public Impact createFromParcel(Parcel in) {
            return new Impact(in);
        }

        @Override
        public Impact[] newArray(int size) {
            return new Impact[size];
        }
    };
}
