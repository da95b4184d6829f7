package com.talvario.drivewell.types;

import com.google.gson.annotations.SerializedName;

/** Claims the reward of the given token and value, against the balance the user was shown. */
public class ClaimRewardRequest {

    @SerializedName("token")
    public String token;

    @SerializedName("value")
    public float value;

    @SerializedName("balance")
    public float balance;

    public ClaimRewardRequest(String token, float value, float balance) {
        this.token = token;
        this.value = value;
        this.balance = balance;
    }
}
