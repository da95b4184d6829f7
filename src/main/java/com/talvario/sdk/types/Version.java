/*
 * Holds a four-part version as immutable shorts that compare by value and travel between
 * components as a Parcel. The Parcel constructor reads the parts back in the order writeToParcel
 * writes them, and equals and hashCode use the same four fields, so equal versions hash alike.
 */
package com.talvario.sdk.types;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A tag hardware or firmware version: major, minor, beta and app id (the tags table keeps them in
 * the *_version_major/minor/beta/app_id columns).
 */
public class Version implements Parcelable {
    public final short major;
    public final short minor;
    public final short beta;
    public final short appId;

    public Version(short major, short minor, short beta, short appId) {
        this.major = major;
        this.minor = minor;
        this.beta = beta;
        this.appId = appId;
    }

    protected Version(Parcel in) {
        // Each part was written as an int and is cast back to short; the reads must keep
        // writeToParcel's order of major, minor, beta, appId.
        major = (short) in.readInt();
        minor = (short) in.readInt();
        beta = (short) in.readInt();
        appId = (short) in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(major);
        dest.writeInt(minor);
        dest.writeInt(beta);
        dest.writeInt(appId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Version> CREATOR = new Creator<Version>() {
        @Override
        public Version createFromParcel(Parcel in) {
            return new Version(in);
        }

        @Override
        public Version[] newArray(int size) {
            return new Version[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Version)) return false;
        Version other = (Version) o;
        return major == other.major && minor == other.minor && beta == other.beta && appId == other.appId;
    }

    @Override
    public int hashCode() {
        // For 1.2.0 with app id 3: ((1*31+2)*31+0)*31+3 = 31716.
        return ((major * 31 + minor) * 31 + beta) * 31 + appId;
    }

    @Override
    public String toString() {
        // The same version prints as "1.2.0 (app 3)".
        return major + "." + minor + "." + beta + " (app " + appId + ")";
    }
}
