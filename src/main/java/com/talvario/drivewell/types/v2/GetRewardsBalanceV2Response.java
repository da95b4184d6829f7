package com.talvario.drivewell.types.v2;

import com.google.gson.annotations.SerializedName;

/** The user's rewards balance (the v2 rewards API). */
public class GetRewardsBalanceV2Response extends AppServerResponseV2 {

    @SerializedName("balance")
    public float balance;

    @Override
    public String toString() {
        return "GetRewardsBalanceV2Response{balance=" + balance + "} " + super.toString();
    }
}
