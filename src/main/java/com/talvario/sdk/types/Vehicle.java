/*
 * Moves one of the user's vehicles between components as a Parcel, using a flat encoding of plain
 * primitives and strings. The vehicle type travels as its ordinal, and each boolean travels as 1
 * or 0. Each date travels as epoch milliseconds, with -1 standing for null in both the type and
 * the date slots. CREATOR rebuilds a Vehicle through the Parcel constructor. equals and hashCode
 * cover all twenty fields, so two vehicles are equal only when every column matches.
 */
package com.talvario.sdk.types;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;
import java.util.Objects;

/**
 * One of the user's vehicles, as the server sends it and VehicleDb stores it. The constructor
 * takes the fields in VehicleDb's column order. A shortVehicleId of 0 marks a vehicle the server
 * has not stored yet. The write order in writeToParcel must match the read order in
 * Vehicle(Parcel).
 */
public class Vehicle implements Parcelable {
    public long shortVehicleId;
    public String vehicleId;
    public String registration;
    public String vin;
    public String make;
    public String model;
    public String nickname;
    public float powerRatio;
    public VehicleType vehicleType;
    public boolean allowAllDrivers;
    public long primaryDriverShortUserId;
    public int iconId;
    public String policyNumber;
    public String groupId;
    public String tagMacAddress;
    public Date tagLinkDate;
    public boolean tagIsActive;
    public Date effectiveDate;
    public Date expirationDate;
    public Date startRecordingDate;

    public Vehicle(long shortVehicleId, String vehicleId, String registration, String vin, String make,
                   String model, String nickname, float powerRatio, VehicleType vehicleType,
                   boolean allowAllDrivers, long primaryDriverShortUserId, int iconId, String policyNumber,
                   String groupId, String tagMacAddress, Date tagLinkDate, boolean tagIsActive,
                   Date effectiveDate, Date expirationDate, Date startRecordingDate) {
        this.shortVehicleId = shortVehicleId;
        this.vehicleId = vehicleId;
        this.registration = registration;
        this.vin = vin;
        this.make = make;
        this.model = model;
        this.nickname = nickname;
        this.powerRatio = powerRatio;
        this.vehicleType = vehicleType;
        this.allowAllDrivers = allowAllDrivers;
        this.primaryDriverShortUserId = primaryDriverShortUserId;
        this.iconId = iconId;
        this.policyNumber = policyNumber;
        this.groupId = groupId;
        this.tagMacAddress = tagMacAddress;
        this.tagLinkDate = tagLinkDate;
        this.tagIsActive = tagIsActive;
        this.effectiveDate = effectiveDate;
        this.expirationDate = expirationDate;
        this.startRecordingDate = startRecordingDate;
    }

    protected Vehicle(Parcel in) {
        shortVehicleId = in.readLong();
        vehicleId = in.readString();
        registration = in.readString();
        vin = in.readString();
        make = in.readString();
        model = in.readString();
        nickname = in.readString();
        powerRatio = in.readFloat();
        // -1 is the null marker that writeToParcel uses for a missing type.
        int type = in.readInt();
        // Any other value is taken as an index into VehicleType.values(), so reordering or
        // inserting VehicleType constants changes which type an already written parcel reads back
        // as. For example, a written 2 becomes values()[2].
        vehicleType = type < 0 ? null : VehicleType.values()[type];
        // Only 1 reads as true, which matches the 1 or 0 that writeToParcel writes.
        allowAllDrivers = in.readInt() == 1;
        primaryDriverShortUserId = in.readLong();
        iconId = in.readInt();
        policyNumber = in.readString();
        groupId = in.readString();
        tagMacAddress = in.readString();
        // Each readDate call consumes exactly one long, the same slot that writeDate filled at
        // this position.
        tagLinkDate = readDate(in);
        tagIsActive = in.readInt() == 1;
        effectiveDate = readDate(in);
        expirationDate = readDate(in);
        startRecordingDate = readDate(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(shortVehicleId);
        dest.writeString(vehicleId);
        dest.writeString(registration);
        dest.writeString(vin);
        dest.writeString(make);
        dest.writeString(model);
        dest.writeString(nickname);
        dest.writeFloat(powerRatio);
        // This writes the ordinal rather than the name, so the Parcel constructor must decode it
        // against the same VehicleType ordering.
        dest.writeInt(vehicleType == null ? -1 : vehicleType.ordinal());
        dest.writeInt(allowAllDrivers ? 1 : 0);
        dest.writeLong(primaryDriverShortUserId);
        dest.writeInt(iconId);
        dest.writeString(policyNumber);
        dest.writeString(groupId);
        dest.writeString(tagMacAddress);
        writeDate(dest, tagLinkDate);
        dest.writeInt(tagIsActive ? 1 : 0);
        writeDate(dest, effectiveDate);
        writeDate(dest, expirationDate);
        writeDate(dest, startRecordingDate);
    }

    /** A null date goes out as -1. */
    private static void writeDate(Parcel dest, Date date) {
        dest.writeLong(date == null ? -1 : date.getTime());
    }

    private static Date readDate(Parcel in) {
        // A value of -1 is the null marker from writeDate; any other value is epoch milliseconds.
        long time = in.readLong();
        return time == -1 ? null : new Date(time);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android calls createFromParcel to rebuild a Vehicle from a parcel, and newArray when it
     * needs a typed array of them.
     */
    public static final Creator<Vehicle> CREATOR = new Creator<Vehicle>() {
        @Override
        public Vehicle createFromParcel(Parcel in) {
            return new Vehicle(in);
        }

        @Override
        public Vehicle[] newArray(int size) {
            return new Vehicle[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison means that an instance of a subclass never equals a plain
        // Vehicle, even when every field matches.
        if (o == null || getClass() != o.getClass()) return false;
        Vehicle that = (Vehicle) o;
        // Float.compare treats a NaN powerRatio as equal to NaN, but treats 0.0 and -0.0 as
        // different.
        return shortVehicleId == that.shortVehicleId
                && Float.compare(that.powerRatio, powerRatio) == 0
                && allowAllDrivers == that.allowAllDrivers
                && primaryDriverShortUserId == that.primaryDriverShortUserId
                && iconId == that.iconId
                && tagIsActive == that.tagIsActive
                && Objects.equals(vehicleId, that.vehicleId)
                && Objects.equals(registration, that.registration)
                && Objects.equals(vin, that.vin)
                && Objects.equals(make, that.make)
                && Objects.equals(model, that.model)
                && Objects.equals(nickname, that.nickname)
                && vehicleType == that.vehicleType
                && Objects.equals(policyNumber, that.policyNumber)
                && Objects.equals(groupId, that.groupId)
                && Objects.equals(tagMacAddress, that.tagMacAddress)
                && Objects.equals(tagLinkDate, that.tagLinkDate)
                && Objects.equals(effectiveDate, that.effectiveDate)
                && Objects.equals(expirationDate, that.expirationDate)
                && Objects.equals(startRecordingDate, that.startRecordingDate);
    }

    @Override
    public int hashCode() {
        // This hashes the same twenty fields that equals compares, so equal vehicles always
        // produce equal hashes.
        return Objects.hash(shortVehicleId, vehicleId, registration, vin, make, model, nickname, powerRatio,
                vehicleType, allowAllDrivers, primaryDriverShortUserId, iconId, policyNumber, groupId,
                tagMacAddress, tagLinkDate, tagIsActive, effectiveDate, expirationDate, startRecordingDate);
    }

    @Override
    public String toString() {
        // Leaves out powerRatio, allowAllDrivers, iconId, policyNumber, groupId, tagLinkDate and
        // effectiveDate.
        return "Vehicle{shortVehicleId=" + shortVehicleId + ", vehicleId=" + vehicleId
                + ", registration=" + registration + ", vin=" + vin + ", make=" + make + ", model=" + model
                + ", nickname=" + nickname + ", vehicleType=" + vehicleType
                + ", primaryDriverShortUserId=" + primaryDriverShortUserId + ", tagMacAddress=" + tagMacAddress
                + ", tagIsActive=" + tagIsActive + ", expirationDate=" + expirationDate
                + ", startRecordingDate=" + startRecordingDate + "}";
    }
}
