/*
 * Gson-mapped first-drive reward settings: a dialog action name and a retry expiry in minutes,
 * read from the annotated JSON keys.
 */
package com.talvario.drivewell.app.configuration;

import com.google.gson.annotations.SerializedName;

public class FirstDriveRewardConfig {
    public static final String DISMISS = "dismiss";
    public static final String SHOW_REWARDS = "rewards";
    public static final String SHOW_TRIP = "trip";

    @SerializedName("action")
    public String dialogAction;
    @SerializedName("retry_expiration")
    public int retryExpirationMinutes;
}
