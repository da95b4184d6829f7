/*
 * Profile subtype for the photo response that defines its own Parcelable hooks and CREATOR.
 */
package com.talvario.sdk.types;

import android.os.Parcel;
import android.os.Parcelable;

public class ProfilePhotoResponse extends Profile {
    public ProfilePhotoResponse() {}

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing, and the parcel constructor reads nothing. After recreation, only the state
     * set by Profile's no-argument constructor is present, so the two sides stay in step.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {

    }

    public ProfilePhotoResponse(Parcel parcel) {

    }

    /**
     * Hides Profile.CREATOR, so a parcel tagged with this class recreates a ProfilePhotoResponse.
     */
    public static Parcelable.Creator<ProfilePhotoResponse> CREATOR = new Parcelable.Creator<ProfilePhotoResponse>() {

        @Override
        public ProfilePhotoResponse createFromParcel(Parcel parcel) {
            return new ProfilePhotoResponse(parcel);
        }

        @Override
        public ProfilePhotoResponse[] newArray(int size) {
            return new ProfilePhotoResponse[size];
        }
    };
}
