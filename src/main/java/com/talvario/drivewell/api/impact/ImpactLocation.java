/*
 * Holds the position recorded for an impact: timestamp, coordinates, altitude, accuracy and
 * heading. Gson fills it from short JSON keys. Impact nests it in its own Parcel through this
 * class's CREATOR, and the Parcel constructor reads the six fields in the exact order
 * writeToParcel writes them.
 */
package com.talvario.drivewell.api.impact;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class ImpactLocation implements Parcelable {

    @SerializedName("datetime")
    private String dateTime;

    /**
     * The value is stored as a float, so coordinates from JSON keep only about seven significant
     * digits.
     */
    @SerializedName("lat")
    private float latitude;

    @SerializedName("lon")
    private float longitude;

    @SerializedName("alt")
    private float altitude;

    @SerializedName("accy")
    private float accuracy;

    @SerializedName("hdg")
    private float heading;

    public ImpactLocation(String dateTime, float latitude, float longitude, float altitude, float accuracy, float heading) {
        this.dateTime = dateTime;
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
        this.accuracy = accuracy;
        this.heading = heading;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only latitude and longitude have getters. The timestamp, altitude, accuracy and heading can
     * be read back only by unparcelling.
     */
    public float getLatitude() {
        return this.latitude;
    }

    public float getLongitude() {
        return this.longitude;
    }

    /**
     * The write order is the wire format. Changing it without changing the Parcel constructor the
     * same way shifts every later float into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(dateTime);
        parcel.writeFloat(latitude);
        parcel.writeFloat(longitude);
        parcel.writeFloat(altitude);
        parcel.writeFloat(accuracy);
        parcel.writeFloat(heading);
    }

    /**
     * Android looks up this CREATOR field when Impact calls readParcelable, so removing it breaks
     * unparcelling of the whole Impact.
     */
    public static final Creator<ImpactLocation> CREATOR = new Creator<ImpactLocation>()
    {
        @Override
        public ImpactLocation createFromParcel(Parcel parcel) {
            return new ImpactLocation(parcel);
        }

        @Override
        public ImpactLocation[] newArray(int size) {
            return new ImpactLocation[size];
        }
    };

    public ImpactLocation(Parcel parcel) {
        dateTime = parcel.readString();
        latitude = parcel.readFloat();
        longitude = parcel.readFloat();
        altitude = parcel.readFloat();
        accuracy = parcel.readFloat();
        heading = parcel.readFloat();
    }
}
