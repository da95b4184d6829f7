package com.talvario.sdk.types;

/**
 * The user's first known position, pushed once to /mobile/v3/update_profile.
 */
public class ProfileLocation {
    public float latitude;
    public float longitude;

    public ProfileLocation(float latitude, float longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * True when the position lies on the globe and is not the 0,0 a missing fix reports.
     */
    public boolean isSane() {
        return !Float.isNaN(latitude) && !Float.isNaN(longitude)
                && latitude >= -90f && latitude <= 90f
                && longitude >= -180f && longitude <= 180f
                && !(latitude == 0f && longitude == 0f);
    }

    @Override
    public String toString() {
        return "ProfileLocation{latitude=" + latitude + ", longitude=" + longitude + "}";
    }
}
