package com.talvario.drivewell.types;

import com.google.gson.annotations.SerializedName;

/**
 * How the rewards card and screen present rewards: as points or currency, the reward type tabs,
 * and which parts wait for the program's effective date. Read from the rewards settings config,
 * with R.string.rewards_json_configuration as the bundled default.
 */
public class RewardCardConfig {
    @SerializedName("show_rewards_as_points")
    public boolean showRewardsAsPoints;

    @SerializedName("currency_to_points_multiplier")
    public double currencyToPointsMultiplier = 1;

    @SerializedName("show_points_grouping_separator")
    public boolean showPointsGroupingSeparator;

    @SerializedName("round_to_whole")
    public boolean roundToWhole;

    @SerializedName("show_currency_symbol")
    public boolean showCurrencySymbol = true;

    @SerializedName("allowed_reward_types")
    public String[] allowedRewardTypes = new String[0];

    @SerializedName("should_hide_empty_redeemable_reward_category")
    public boolean shouldHideEmptyRedeemableRewardCategory;

    @SerializedName("redeem_rewards_after_effective_date")
    public boolean redeemRewardsAfterEffectiveDate;

    @SerializedName("show_progress_bar")
    public boolean showProgressBar = true;

    @SerializedName("hide_progress_bar_before_effective_date")
    public boolean hideProgressBarBeforeEffectiveDate;

    @SerializedName("show_improvement_goal")
    public boolean showImprovementGoal = true;

    @SerializedName("hide_improvement_goal_before_effective_date")
    public boolean hideImprovementGoalBeforeEffectiveDate;

    @SerializedName("reward_score_metric")
    public String rewardScoreMetric;
}
