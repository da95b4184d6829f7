package com.talvario.drivewell.util;

import android.content.Context;
import android.text.TextUtils;

import com.talvario.drivewell.R;
import com.talvario.drivewell.app.DwApp;
import com.talvario.drivewell.types.RewardBalance;
import com.talvario.drivewell.types.RewardCardConfig;
import com.talvario.drivewell.types.RewardSettings;
import com.talvario.sdk.CLog;
import com.talvario.sdk.util.Sp;
import com.google.gson.Gson;

import org.joda.time.DateTime;
import org.json.JSONObject;

import java.text.NumberFormat;

/**
 * Rewards helpers shared by the rewards screens, cards and dialogs: the reward settings and card
 * config from the client config, formatting of balances and amounts, the program's effective
 * date, and the first-drive / first-reward dialog rules.
 */
public final class RewardUtils {
    private static final String TAG = "RewardUtils";

    /** Set when a user with no balance and no claimed reward starts; cleared when the dialog is dismissed. */
    public static final String PREF_SHOULD_SHOW_FIRST_DRIVE_REWARD_DIALOG = "PREF_SHOULD_SHOW_FIRST_DRIVE_REWARD_DIALOG";

    /** The client config key the rewards cards read the program settings from. */
    private static final String REWARDS_SETTINGS_CONFIG_KEY = "mobileui:rewards_settings";

    private RewardUtils() {
    }

    /**
     * The card config from the remote rewards settings; the bundled rewards_json_configuration
     * when there is none. A value that does not parse gives the defaults.
     */
    public static RewardCardConfig getRewardCardConfig(Context context) {
        RewardCardConfig config = fromJson(rewardsSettingsJson(context), RewardCardConfig.class);
        return config != null ? config : new RewardCardConfig();
    }

    /**
     * The program settings (allowed amounts, units) from the remote rewards settings; defaults
     * (no amounts) when there are none.
     */
    public static RewardSettings getRewardSettingsConfig(Context context) {
        RewardSettings settings = fromJson(rewardsSettingsJson(context), RewardSettings.class);
        return settings != null ? settings : new RewardSettings();
    }

    /**
     * A balance as the card config asks for it: points, or the amount with the rewards unit.
     */
    public static String getRewardBalance(float value, Context context) {
        if (getRewardCardConfig(context).showRewardsAsPoints) {
            return FrontendUtilities.getRewardBalanceAsPoints(value, context);
        }
        return FrontendUtilities.formatCurrencyWithRewardSettings(context, value);
    }

    /**
     * A reward amount (e.g. a selectable value): locale currency formatting when enabled, else the
     * amount with the rewards unit.
     */
    public static String getFormattedCurrency(float value, Context context) {
        return ConfigUtils.isCurrencyFormattingEnabled(context)
                ? formatCurrency(context, value)
                : FrontendUtilities.formatCurrencyWithRewardSettings(context, value);
    }

    /**
     * The amount in the currency format of the user's locale.
     */
    public static String formatCurrency(Context context, float value) {
        NumberFormat format = NumberFormat.getCurrencyInstance(context.getResources().getConfiguration().locale);
        return format.format(value);
    }

    /**
     * The smallest reward amount a user may redeem (the lowest allowed amount); 0 when none is
     * configured. Amounts that are not numbers are skipped.
     */
    public static float getMinAllowedRewardConfig(Context context) {
        float min = Float.MAX_VALUE;
        String[] amounts = getRewardSettingsConfig(context).allowedRewardAmounts;
        if (amounts != null) {
            for (String amount : amounts) {
                try {
                    min = Math.min(min, Float.parseFloat(amount.trim()));
                } catch (Exception e) {
                    CLog.w(TAG, "Skipping reward amount " + amount);
                }
            }
        }
        return min == Float.MAX_VALUE ? 0f : min;
    }

    /**
     * The tab title for a configured reward type: gift cards, donations, and every other type as
     * the cash-equivalent tab.
     */
    public static String getRewardDisplayType(Context context, String rewardType) {
        if (context.getString(R.string.rewards_tab_gift_card_config).equals(rewardType)) {
            return context.getString(R.string.rewards_tab_gift_card);
        } else if (context.getString(R.string.rewards_tab_donations_config).equals(rewardType)) {
            return context.getString(R.string.rewards_tab_donations);
        }
        return context.getString(R.string.rewards_tab_cash_equivalent);
    }

    /**
     * The name of the sub-score the rewards are based on; empty when they follow the overall
     * score.
     */
    public static String getRewardScoreMetric(Context context) {
        String metric = getRewardCardConfig(context).rewardScoreMetric;
        return metric != null ? metric : "";
    }

    /**
     * Whether the rewards program has started (now is at or after program_start_date_time). With
     * no start date configured, or one that does not parse, there is nothing to wait for.
     */
    public static boolean isEffectiveDateReached() {
        String settings = ConfigUtils.getConfigValue(REWARDS_SETTINGS_CONFIG_KEY, "");
        if (TextUtils.isEmpty(settings)) {
            return true;
        }
        try {
            String start = new JSONObject(settings).optString("program_start_date_time", "");
            if (TextUtils.isEmpty(start)) {
                return true;
            }
            return !DateTime.now().isBefore(DateTime.parse(start));
        } catch (Exception e) {
            CLog.e(TAG, "Failed to read the rewards program start date", e);
            return true;
        }
    }

    /**
     * The next reward distribution date: the first end of a rewardIntervalDays period, counted
     * from the program start, that is still ahead; formatted as a medium date.
     */
    public static String calculateRewardDistributeDate(Context context, String programStartDate, int rewardIntervalDays) throws java.text.ParseException {
        DateTime date;
        try {
            date = DateTime.parse(programStartDate);
        } catch (IllegalArgumentException e) {
            java.text.ParseException parseException = new java.text.ParseException("Unparseable date: " + programStartDate, 0);
            parseException.initCause(e);
            throw parseException;
        }
        if (rewardIntervalDays > 0) {
            DateTime now = DateTime.now();
            while (!date.isAfter(now)) {
                date = date.plusDays(rewardIntervalDays);
            }
        }
        return android.text.format.DateFormat.getMediumDateFormat(context).format(date.toDate());
    }

    public static void setShouldShowFirstDriveRewardDialog(DwApp app, boolean show) {
        Sp.get(app).edit().putBoolean(PREF_SHOULD_SHOW_FIRST_DRIVE_REWARD_DIALOG, show).apply();
    }

    /**
     * The first-drive reward dialog shows once the armed user has earned a balance, when the
     * first-drive reward config is present.
     */
    public static boolean shouldShowFirstDriveRewardDialog(DwApp app, RewardBalance rewardBalance) {
        return rewardBalance != null
                && app.isFirstDriveRewardDialogEnabled()
                && Sp.get(app).getBoolean(PREF_SHOULD_SHOW_FIRST_DRIVE_REWARD_DIALOG, false)
                && rewardBalance.getBalance() > 0f;
    }

    /**
     * The first-reward dialog shows once, when the balance first reaches the smallest redeemable
     * amount (until DwApp.setFirstRewardToRedeemDialogShown).
     */
    public static boolean shouldShowFirstRewardDialog(DwApp app, RewardBalance rewardBalance) {
        return rewardBalance != null
                && Sp.get(app).getBoolean(DwApp.PREF_SHOULD_SHOW_FIRST_REWARD_TO_REDEEM_DIALOG, true)
                && rewardBalance.getBalance() > 0f
                && rewardBalance.getBalance() >= getMinAllowedRewardConfig(app);
    }

    private static String rewardsSettingsJson(Context context) {
        String json = ConfigUtils.getConfigValue(context.getString(R.string.mobile_config_key_rewards_settings), "");
        return TextUtils.isEmpty(json) ? context.getString(R.string.rewards_json_configuration) : json;
    }

    private static <T> T fromJson(String json, Class<T> clazz) {
        try {
            return new Gson().fromJson(json, clazz);
        } catch (Exception e) {
            CLog.e(TAG, "Failed to read " + clazz.getSimpleName() + " from the rewards settings", e);
            return null;
        }
    }
}
