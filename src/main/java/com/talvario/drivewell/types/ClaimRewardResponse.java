package com.talvario.drivewell.types;

import com.talvario.sdk.types.AppServerResponse;
import com.google.gson.annotations.SerializedName;

/** The answer to a reward claim: the balance left after it. */
public class ClaimRewardResponse extends AppServerResponse {

    @SerializedName("balance")
    public float balance;
}
