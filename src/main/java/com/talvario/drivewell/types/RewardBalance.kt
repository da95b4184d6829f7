package com.talvario.drivewell.types

import com.google.gson.annotations.SerializedName
import com.talvario.drivewell.types.v2.AppServerResponseV2

/**
 * The user's rewards balance (GET /mobile/v3/get_rewards_balance_v2).
 */
class RewardBalance(
    @SerializedName("balance") val balance: Float = 0f,
    @SerializedName("num_rewards_claimed") val numRewardsClaimed: Int = 0,
) : AppServerResponseV2()
