/*
 * Carries the rewards balance from a server answer; the Double stays null when "balance" is
 * absent.
 */
package com.talvario.drivewell.types;

import com.talvario.sdk.types.AppServerResponse;
import com.google.gson.annotations.SerializedName;

/** The user's rewards balance. */
public class GetRewardsBalanceResponse extends AppServerResponse {

    @SerializedName("balance")
    public Double balance;
}
