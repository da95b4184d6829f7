/*
 * Carries a user's verification answer for an impact, and Gson maps it to and from the
 * user_verified keys. The class has no getters, so its values are set only through the constructor
 * or by Gson.
 */
package com.talvario.drivewell.api.impact;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class ImpactVerificationResponse {

    /**
     * This is a primitive boolean, so an absent key reads back as false rather than null.
     */
    @SerializedName("user_verified")
    private boolean verified;

    @SerializedName("user_verified_datetime")
    private String verificationDateTime;

    public ImpactVerificationResponse(boolean verified, String verificationDateTime) {
        this.verified = verified;
        this.verificationDateTime = verificationDateTime;
    }
}
