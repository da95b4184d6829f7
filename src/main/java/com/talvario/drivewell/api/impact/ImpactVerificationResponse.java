package com.talvario.drivewell.api.impact;

import androidx.annotation.Keep;

import wa.b_2;

/**
 * verified is a primitive, so unlike Impact's verified it is never null and reads false when
 * absent.
 */
@Keep
public class ImpactVerificationResponse {

    @b_2("user_verified")
    private boolean verified;

    @b_2("user_verified_datetime")
    private String verificationDateTime;

    public ImpactVerificationResponse(boolean verified, String verificationDateTime) {
        this.verified = verified;
        this.verificationDateTime = verificationDateTime;
    }
}
