package com.talvario.drivewell.types;

import com.google.gson.annotations.SerializedName;

/**
 * The rewards program settings from the remote client config (rewards_settings): the reward
 * amounts a user may redeem and the unit shown next to an amount.
 */
public class RewardSettings {
    @SerializedName("allowed_reward_amounts")
    public String[] allowedRewardAmounts = new String[0];

    @SerializedName("reward_units")
    public String rewardUnits = "";

    @SerializedName("program_start_date_time")
    public String programStartDateTime;
}
