package com.talvario.sdk.types;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * HIGH while a drive is being recorded, LOW otherwise. Sent in intents, so it is Parcelable.
 */
public enum RecordingLevel implements Parcelable {
    LOW,
    HIGH;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name());
    }

    public static final Creator<RecordingLevel> CREATOR = new Creator<RecordingLevel>() {
        @Override
        public RecordingLevel createFromParcel(Parcel in) {
            return RecordingLevel.valueOf(in.readString());
        }

        @Override
        public RecordingLevel[] newArray(int size) {
            return new RecordingLevel[size];
        }
    };
}
