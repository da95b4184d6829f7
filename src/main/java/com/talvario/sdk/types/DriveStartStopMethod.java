package com.talvario.sdk.types;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * How a drive was started or stopped. The trips and drives tables store it as an integer code
 * (getDriveStartStopMethodCode / getDriveStartStopMethod).
 */
public enum DriveStartStopMethod implements Parcelable {
    AUTOMATIC(0),
    MANUAL(1),
    TAG(2),
    FORCED(3),
    LOW_BATTERY(4),
    USER_LABEL(5),
    INVALID_LOCATION(6),
    STANDBY(7);

    private final int code;

    DriveStartStopMethod(int code) {
        this.code = code;
    }

    /**
     * The stored code of a method; a missing method is stored as AUTOMATIC.
     */
    public static int getDriveStartStopMethodCode(DriveStartStopMethod method) {
        return method == null ? AUTOMATIC.code : method.code;
    }

    /**
     * The method stored under a code; an unknown code reads as AUTOMATIC.
     */
    public static DriveStartStopMethod getDriveStartStopMethod(int code) {
        for (DriveStartStopMethod method : values()) {
            if (method.code == code) {
                return method;
            }
        }
        return AUTOMATIC;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name());
    }

    public static final Creator<DriveStartStopMethod> CREATOR = new Creator<DriveStartStopMethod>() {
        @Override
        public DriveStartStopMethod createFromParcel(Parcel in) {
            return DriveStartStopMethod.valueOf(in.readString());
        }

        @Override
        public DriveStartStopMethod[] newArray(int size) {
            return new DriveStartStopMethod[size];
        }
    };
}
