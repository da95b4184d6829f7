package com.talvario.sdk.types;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * How the user travelled on a trip, as classified or labelled. The server sends the name; the
 * trips table stores the integer code.
 */
public enum UserTransportationMode implements Parcelable {
    DRIVER(0),
    PASSENGER(1),
    OTHER(2),
    NOTCAR(3),
    BUS(4),
    TRAIN(5),
    PLANE(6),
    BOAT(7),
    BIKE(8),
    FOOT(9),
    MOTORCYCLE(10),
    DRIVER_NO_DISTRACTION(11);

    private final int code;

    UserTransportationMode(int code) {
        this.code = code;
    }

    public static int getUserTransportationModeCode(UserTransportationMode mode) {
        return mode.code;
    }

    /**
     * The mode stored under a code, or null for an unknown code.
     */
    public static UserTransportationMode getUserTransportationMode(int code) {
        for (UserTransportationMode mode : values()) {
            if (mode.code == code) {
                return mode;
            }
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name());
    }

    public static final Creator<UserTransportationMode> CREATOR = new Creator<UserTransportationMode>() {
        @Override
        public UserTransportationMode createFromParcel(Parcel in) {
            return UserTransportationMode.valueOf(in.readString());
        }

        @Override
        public UserTransportationMode[] newArray(int size) {
            return new UserTransportationMode[size];
        }
    };
}
