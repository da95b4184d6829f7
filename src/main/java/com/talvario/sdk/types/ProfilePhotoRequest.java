/*
 * Immutable request carrying a profile photo string, which toString prints in full.
 */
package com.talvario.sdk.types;

public class ProfilePhotoRequest {
    public final String photo;

    public ProfilePhotoRequest(String photo) {
        this.photo = photo;
    }

    @Override
    public String toString() {
        return "ProfilePhoto{" +
                "photo='" + photo + '\'' +
                '}';
    }
}
