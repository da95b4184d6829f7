/*
 * Resolves the app's feature switches, lists, typed models and date formats by looking in the
 * remote client configuration held in the static DwApplication.mClientConfigManager and falling
 * back to values bundled in Android resources. Most readers follow one pattern: check that the
 * manager is non-null and has the key, read it, and otherwise return a resource default. Some
 * remote keys are hide or disable flags, and their value is negated to answer an enable question.
 * Structured values arrive as JSON strings and are read with org.json for a single sub-key or with
 * Gson into models and lists, with parse failures logged and turned into defaults.
 * refreshConfigsOnAppStartUp asks the mileage and impact components to reload their own settings.
 */
package com.talvario.drivewell.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;

import androidx.annotation.StringRes;

import com.talvario.drivewell.R;
import com.talvario.drivewell.api.impact.ImpactManager;
import com.talvario.drivewell.app.DwApplication;
import com.talvario.drivewell.app.configuration.MileageConfig;
import com.talvario.drivewell.app.configuration.TripLabelingTimeLimitConfig;
import com.talvario.sdk.util.GsonHelper;
import com.talvario.drivewell.features.hardbrakingalert.data.model.AudioAlertConfig;
import com.talvario.drivewell.features.userConsent.data.model.ConsentConfig;
import com.talvario.drivewell.types.BrandingFeatures;
import com.talvario.drivewell.types.DateConversionConfig;
import com.talvario.drivewell.types.configuration.BluetoothPermissionsConfig;
import com.talvario.drivewell.types.configuration.NotificationsPermissionConfig;
import com.talvario.drivewell.types.configuration.SpeedDisputePopupConfig;
import com.talvario.sdk.CLog;
import com.talvario.sdk.types.Profile;
import com.talvario.sdk.util.Sp;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every method here is static and the only field is the log tag, so all state the results depend
 * on lives in DwApplication.mClientConfigManager and the app resources at the moment of the call.
 */
public class ConfigUtils {

    /**
     * Log tag for failures in this class; shouldHideEventsMetric and shouldShowSummaryCardDuration
     * log under a tag passed in by the caller instead, and isBrandingFeatureEnabled logs under the
     * feature's name.
     */
    private static final String TAG = "ConfigUtils";

    /**
     * Returns the parsed AudioAlertConfig model, not a boolean: null when the audio alert key is
     * absent, its value is empty or it fails to parse, so callers must null-check.
     */
    public static AudioAlertConfig isAudioAlertsEnabled(Context context) {
        return modelFromConfig(context, AudioAlertConfig.class, R.string.mobile_config_audio_alert);
    }

    /**
     * Looks up the string stored under the resource key, with an empty fallback from
     * getConfigValue, and returns null when there is nothing to parse. Otherwise a fresh Gson
     * deserializes it; any exception is logged with the model's simple name and also yields null,
     * so a null result can mean malformed JSON as well as a missing key.
     */
    public static <T> T modelFromConfig(Context context, Class<T> clazz, @StringRes int key) {
        String config = getConfigValue(context.getString(key), "");
        if (TextUtils.isEmpty(config)) {
            return null;
        }
        try {
            return new com.google.gson.Gson().fromJson(config, clazz);
        } catch (Exception ex) {
            CLog.e(TAG, "Failed to deserialize model " + clazz.getSimpleName() + " from json", ex);
            return null;
        }
    }

    /**
     * The remote key is a hide flag, so a configured true turns leaderboards off and is negated.
     * When the key is absent, the two-argument isConfigEnabled returns null and the resource is
     * used unchanged because it is already an enable value. Example: remote hide=false gives true;
     * no remote key with enableLeaderboards=false gives false.
     */
    public static boolean shouldEnableLeaderboards(Context context) {
        Boolean hideLeaderboards = ConfigUtils.isConfigEnabled(context.getApplicationContext(), context.getResources().getString(R.string.mobile_config_key_hide_leaderboards));
        if (hideLeaderboards == null) {
            return context.getResources().getBoolean(R.bool.enableLeaderboards);
        }
        return !hideLeaderboards;
    }

    /**
     * Returns the resolved value of the non-gyro-banner key, with the showNonGyroBanner resource
     * as fallback; the value is returned without negation.
     */
    public static boolean shouldHideGyroBanner(Context context) {
        return isConfigEnabled(context, context.getString(R.string.mobile_config_show_non_gyro_banner), R.bool.showNonGyroBanner);
    }

    /**
     * Same hide-flag inversion as shouldEnableLeaderboards, driven by the profile disable-badges
     * key with the enableBadges resource as the default.
     */
    public static boolean shouldEnableBadges(Context context) {
        Boolean hideBadges = ConfigUtils.isConfigEnabled(context.getApplicationContext(), context.getResources().getString(R.string.mobile_config_key_profile_disable_badges));
        if (hideBadges == null) {
            return context.getResources().getBoolean(R.bool.enableBadges);
        }
        return !hideBadges;
    }

    public static boolean shouldEnableSpeedoCard(Context context) {
        // A hidden numeric score switches the card off: while shouldHideNumericScore is true this
        // returns the negation of a second call, which is false, before the dash score card key is
        // looked at.
        if (shouldHideNumericScore(context)) {
            return !shouldHideNumericScore(context);
        }
        // Otherwise the disable-dash-score-card key is inverted, and when that key is absent the
        // isDashScorecardEnabled resource is returned as is.
        Boolean disableDashScoreCard = ConfigUtils.isConfigEnabled(context.getApplicationContext(), context.getResources().getString(R.string.mobile_config_key_disable_dash_score_card));
        if (disableDashScoreCard == null) {
            return context.getResources().getBoolean(R.bool.isDashScorecardEnabled);
        }
        return !disableDashScoreCard;
    }

    /**
     * The manager's boolean wins whenever the history key exists; the isHistoryCardEnabled
     * resource is used when the manager is null or lacks the key.
     */
    public static boolean isMarmaladeTripHistoryCardEnabled(Context context) {
        String history_card = context.getString(R.string.mobile_config_key_mileage_history);
        if (null != DwApplication.mClientConfigManager && DwApplication.mClientConfigManager.hasKey(history_card)) {
            return DwApplication.mClientConfigManager.getBoolean(history_card);
        } else {
            return context.getResources().getBoolean(R.bool.isHistoryCardEnabled);
        }
    }

    /**
     * Same remote-then-resource lookup as the history card check, for the mileage top-up card key
     * and the isTopUpCardEnabled resource.
     */
    public static boolean isMileageTopUpCardEnabled(Context context) {
        String history_card = context.getString(R.string.mobile_config_key_mileage_top_up);
        if (null != DwApplication.mClientConfigManager && DwApplication.mClientConfigManager.hasKey(history_card)) {
            return DwApplication.mClientConfigManager.getBoolean(history_card);
        } else {
            return context.getResources().getBoolean(R.bool.isTopUpCardEnabled);
        }
    }

    /**
     * Mileage content is on if any one source turns it on: the MileageConfig history flag, credit
     * mode, verification mode, or either card switch. Because || short-circuits, the two card
     * lookups run only when all three MileageConfig checks are false.
     */
    public static boolean isMileageContentEnabled(Context context) {
        MileageConfig mileageConfig = MileageConfig.getMileageConfig(context);
        return mileageConfig.enableHistory || mileageConfig.isCreditMode() || mileageConfig.isVerificationMode()
                || isMileageTopUpCardEnabled(context) || isMarmaladeTripHistoryCardEnabled(context);
    }

    /**
     * As with every three-argument isConfigEnabled caller below, a remote boolean for the key
     * takes precedence, the named bool resource is the fallback, and the Boolean result is unboxed
     * to boolean.
     */
    public static boolean shouldHideLatestTripCard(Context context) {
        return isConfigEnabled(context.getApplicationContext(), context.getString(R.string.mobile_config_key_hide_latest_trip_card), R.bool.isHideLatestTripCard);
    }

    public static boolean shouldSuppressAllEvents(Context context) {
        return isConfigEnabled(context.getApplicationContext(), context.getString(R.string.mobile_config_key_hide_trip_events), R.bool.suppress_all_events);
    }

    public static boolean shouldHideTrendsCard(Context context) {
        return isConfigEnabled(context.getApplicationContext(), context.getString(R.string.mobile_config_key_hide_trends), R.bool.isHideTrends);
    }

    public static boolean shouldHideScoreText(Context context) {
        return isConfigEnabled(context.getApplicationContext(), context.getString(R.string.mobile_config_key_should_hide_score_text), R.bool.shouldHideScoreText);
    }

    public static boolean isCumulativeScoreSwitchEnabled(Context context) {
        return isConfigEnabled(context.getApplicationContext(), context.getString(R.string.mobile_config_key_cumulative_score_switch), R.bool.enableCumulativeScoreSwitch);
    }

    public static boolean shouldHideSkipButton(Context context) {
        return isConfigEnabled(context, context.getString(R.string.mobile_config_key_hide_skip_button), R.bool.hideSkipButton);
    }

    public static boolean isCrashlyticsDataRestricted(Context context) {
        return isConfigEnabled(context, context.getString(R.string.mobile_config_key_restrict_crashlytics_data), R.bool.restrictCrashlyticsData);
    }

    /**
     * Inverts the single-leaderboard key; with the key absent, showSingleLeaderboardItem is
     * returned unchanged as an enable value.
     */
    public static boolean shouldShowSingleLeaderboardItem(Context context) {
        Boolean hideSingleLeaderboardCompany = ConfigUtils.isConfigEnabled(context.getApplicationContext(), context.getResources().getString(R.string.mobile_config_key_show_default_flow_for_single_leaderboard));
        if (hideSingleLeaderboardCompany == null) {
            return context.getResources().getBoolean(R.bool.showSingleLeaderboardItem);
        }
        return !hideSingleLeaderboardCompany;
    }

    /**
     * The fallback here is null rather than an empty string, so only a missing key returns null
     * directly. A present value, even an empty one, is passed to Gson, which returns null for
     * empty input.
     */
    public static DeepLinkConfig loadDeepLinkConfig(Context context) {
        String deepLinkConfigString = getConfigValue(context.getString(R.string.mobile_config_deeplink_other_app), null);
        if (deepLinkConfigString != null) {
            return new com.google.gson.Gson().fromJson(deepLinkConfigString, DeepLinkConfig.class);
        }
        return null;
    }

    public static boolean isHbaOptOutEnabled(Context context) {
        return isConfigEnabled(context, context.getString(R.string.mobile_config_audio_alert_hba_opt_out), R.bool.hbaOptOut);
    }

    public static boolean isAddVehicleEnabled(Context context) {
        return isConfigEnabled(context.getApplicationContext(), context.getString(R.string.mobile_config_key_add_vehicles_enabled), R.bool.enableAddVehicles);
    }

    /**
     * The remote time-limit model is used only when it parsed and carries a non-null enabled
     * field; a model that sets only hours still falls back to the enableTripLabelingPrevention
     * resource.
     */
    public static boolean isTripLabelingFeatureEnabled(Context context) {
        TripLabelingTimeLimitConfig tripLabelingTimeLimitConfig = getTripLabelingTimeLimitConfig(context);

        if (tripLabelingTimeLimitConfig != null && tripLabelingTimeLimitConfig.getEnabled() != null) {
            return tripLabelingTimeLimitConfig.getEnabled();
        }

        return context.getResources().getBoolean(R.bool.enableTripLabelingPrevention);
    }

    /**
     * Reads one boolean from inside the metrics summaries JSON object, the same object
     * shouldShowSummaryCardDuration reads under a different sub-key.
     */
    public static boolean shouldHideEventsMetric(Context context, String TAG) {
        String threeMetricsCard = context.getString(R.string.mobile_config_key_metrics_summaries_settings);
        // The resource default is loaded first and overwritten only when the stored object parses
        // and contains the three-metric sub-key. Android's org.json getBoolean also accepts the
        // strings true and false; any other value or malformed JSON throws, is logged under the
        // caller's TAG, and leaves the default.
        boolean shouldHideEvents = context.getResources().getBoolean(R.bool.three_metrics_summary_card);
        if (null != DwApplication.mClientConfigManager && DwApplication.mClientConfigManager.hasKey(threeMetricsCard)) {
            try {
                JSONObject jsonObject = new JSONObject(DwApplication.mClientConfigManager.getString(threeMetricsCard));
                String key = context.getString(R.string.three_metric_card);
                if (jsonObject.has(key)) {
                    shouldHideEvents = jsonObject.getBoolean(key);
                }
            } catch (JSONException e) {
                CLog.e(TAG, "Unexpected error while reading the mobileui config value for three metric display setting. Using default value.", e);
            }
        }

        return shouldHideEvents;
    }

    /**
     * Bundled-only setting: no remote key is looked at.
     */
    public static boolean shouldFilterDataBasedOnEffectiveDate(Context context) {
        return context.getResources().getBoolean(R.bool.filterBasedOnEffectiveDate);
    }

    /**
     * Hours allowed after a trip for labeling: the remote model's hours when that field is
     * present, else the hoursPostTripToLabel integer resource. Example: a stored model with hours
     * 48 and no enabled field still returns 48.
     */
    public static int getTripLabelingHours(Context context) {
        TripLabelingTimeLimitConfig tripLabelingTimeLimitConfig = getTripLabelingTimeLimitConfig(context);

        if (tripLabelingTimeLimitConfig != null && tripLabelingTimeLimitConfig.getHours() != null) {
            return tripLabelingTimeLimitConfig.getHours();
        }

        return context.getResources().getInteger(R.integer.hoursPostTripToLabel);
    }

    /**
     * Parses the time-limit config afresh on each call, so isTripLabelingFeatureEnabled and
     * getTripLabelingHours each do their own Gson parse of the same string.
     */
    private static TripLabelingTimeLimitConfig getTripLabelingTimeLimitConfig(Context context) {
        return modelFromConfig(context, TripLabelingTimeLimitConfig.class, R.string.mobile_config_key_trip_labeling_time_limit);
    }

    public static boolean hideTripDetailsScreen(Context context) {
        return isConfigEnabled(context, context.getString(R.string.mobile_config_key_hide_trip_details), R.bool.hideTripDetailsScreen);
    }

    public static boolean shouldHideDrivingTips(Context context) {
        return isConfigEnabled(context.getApplicationContext(), context.getString(R.string.mobile_config_key_hide_tips), R.bool.isHideDrivingTips);
    }

    public static boolean isFriendFeatureEnabled(Context context) {
        return isConfigEnabled(context, context.getString(R.string.mobile_config_key_friend_feature_enabled), R.bool.enableAddFriends);
    }

    public static boolean isRewardsEnabled(Context context) {
        return isConfigEnabled(context, context.getString(R.string.mobile_config_key_enable_rewards), R.bool.enableRewards);
    }

    /**
     * Resolution is handed to DwApplication.resolveMobileConfig with the remote key, the resource
     * default and the expected type; its result is cast to Boolean and unboxed.
     */
    public static boolean isHIGPermissionScreenEnabled() {
        return (boolean) DwApplication.resolveMobileConfig(R.string.mobile_config_key_android_hig_permission_screens, R.bool.shouldShowHIGPermissionScreens, Boolean.class);
    }

    /**
     * Unlike most readers in this class there is no null-manager check, no hasKey check and no
     * resource fallback: the value comes straight from the manager's getBoolean for the group
     * sharing key.
     */
    public static boolean isFamilySharingEnabled(Context context) {
        return DwApplication.mClientConfigManager.getBoolean(context.getString(R.string.mobile_config_key_group_sharing));
    }

    public static boolean showPrefilledProfileData(Context context) {
        return isConfigEnabled(context, context.getString(R.string.mobile_config_show_prefilled_profile), R.bool.showPrefilledData);
    }

    /**
     * Inverted disable flag: a configured true turns labeling off; with the key absent,
     * enableTripLabeling is returned unchanged.
     */
    public static boolean shouldEnableTripLabelling(Context context) {
        Boolean disableTripLabelling = isConfigEnabled(context.getApplicationContext(), context.getResources().getString(R.string.mobile_config_key_disable_trip_labeling));
        if (disableTripLabelling == null) {
            return context.getResources().getBoolean(R.bool.enableTripLabeling);
        }
        return !disableTripLabelling;
    }

    /**
     * The three-argument isConfigEnabled fills in the shouldHideTripCardStars resource when the
     * remote key is missing; the result is true only when the resolved Boolean is non-null and
     * true.
     */
    public static boolean shouldHideRatingBar(Activity activity) {
        Boolean hideStars =
                ConfigUtils.isConfigEnabled(activity.getApplicationContext(),
                        activity.getResources().getString(R.string.mobile_config_trip_card_hide_stars),
                        R.bool.shouldHideTripCardStars);

        return (hideStars != null) && hideStars;
    }

    public static boolean shouldValidateEmailToSendSupport(Context context) {
        return isConfigEnabled(context, context.getString(R.string.mobile_config_key_validate_email_to_send_support), R.bool.shouldValidateEmailToSendSupport);
    }

    public static boolean shouldHideBadges(Context context) {
        return isConfigEnabled(context.getApplicationContext(), context.getString(R.string.mobile_config_key_hide_badges), R.bool.isHideBadges);
    }

    public static boolean shouldHideStreaksCard(Context context) {
        return isConfigEnabled(context.getApplicationContext(), context.getString(R.string.mobile_config_key_hide_streaks), R.bool.isHideStreaks);
    }

    /**
     * A null context returns false before any lookup. With no manager or no remote key the answer
     * is also false, since this switch has no resource default.
     */
    public static boolean usesComboCard(Context context) {
        if (null == context) {
            return false;
        }
        String combocard = context.getString(R.string.mobile_config_key_use_combo_card);
        if (null != DwApplication.mClientConfigManager && DwApplication.mClientConfigManager.hasKey(combocard)) {
            return DwApplication.mClientConfigManager.getBoolean(combocard);
        } else {
            return false;
        }
    }

    public static boolean isChallengesFeatureEnabled(Context context) {
        return isConfigEnabled(context, context.getString(R.string.mobile_config_key_enable_challenges), R.bool.enable_challenges);
    }

    public static boolean isSpeedoCardLinkedToTrends(Context context) {
        return context.getResources().getBoolean(R.bool.isSpeedoCardLinkedToTrends);
    }

    public static boolean shouldShowSpeedingPopupWithoutSpeedLimit(Context context) {
        return isConfigEnabled(context, context.getString(R.string.mobile_config_key_contextual_speeding_map_popups), R.bool.showSpeedingContextualPopupWithoutLimitInfo);
    }

    public static boolean isCurrencyFormattingEnabled(Context context) {
        return context.getResources().getBoolean(R.bool.enable_currency_formatting);
    }

    public static boolean shouldPrefillContactNumberInInviteDrivers(Context context) {
        return isConfigEnabled(context, context.getString(R.string.mobile_config_key_prefill_contact_number), R.bool.prefillContactNumberInInviteDrivers);
    }

    /**
     * A configured true means hide the rating score card, so it is negated; with no key, the
     * shouldDisplayTripsRating resource is returned unchanged.
     */
    public static boolean shouldShowScoreCard(Context context) {
        Boolean shouldDisplayTripsRating = ConfigUtils.isConfigEnabled(context.getApplicationContext(), context.getResources().getString(R.string.mobile_config_key_hide_trips_rating_score_card));
        if (shouldDisplayTripsRating == null) {
            return context.getResources().getBoolean(R.bool.shouldDisplayTripsRating);
        }
        return !shouldDisplayTripsRating;
    }

    /**
     * A null context returns false. The remote value is already in hide form and returned
     * directly, but the fallback resource is an enable flag and is negated:
     * enableStandbySetting=true means standby mode is not hidden.
     */
    public static boolean shouldHideStandbyMode(Context context) {
        if (context == null) {
            return false;
        }
        String hideStandbySettings = context.getString(R.string.mobile_config_key_hide_standby_mode);
        if (null != DwApplication.mClientConfigManager && DwApplication.mClientConfigManager.hasKey(hideStandbySettings)) {
            return DwApplication.mClientConfigManager.getBoolean(hideStandbySettings);
        } else {
            return !context.getResources().getBoolean(R.bool.enableStandbySetting);
        }

    }

    /**
     * shouldEnableSpeedoCard checks this first, so turning it on also turns the speedo card off.
     */
    public static boolean shouldHideNumericScore(Context context) {
        return isConfigEnabled(context, context.getString(R.string.mobile_config_key_hide_numeric_score), R.bool.hideNumericScore);
    }

    /**
     * One remote JSON object holds both the ISO date and the ISO time switches; isDate picks which
     * sub-key to read, and both share the isISOFormatEnabled resource as default. A null context
     * returns false, which lets getDateFormat pass a null context through.
     */
    public static boolean isISOFormatEnabled(Context context, boolean isDate) {
        if (context == null) {
            return false;
        }
        String isoFormatConfig = context.getString(R.string.mobile_config_key_date_time);
        String isoFormatConfigKey;
        if (isDate) {
            isoFormatConfigKey = context.getString(R.string.mobile_sub_config_ISO_date);
        } else {
            isoFormatConfigKey = context.getString(R.string.mobile_sub_config_ISO_time);
        }

        // Default loaded first and replaced only when the stored JSON parses and has the chosen
        // sub-key; malformed JSON is logged and the default stands.
        boolean useIsoFormat = context.getResources().getBoolean(R.bool.isISOFormatEnabled);
        if (null != DwApplication.mClientConfigManager && DwApplication.mClientConfigManager.hasKey(isoFormatConfig)) {
            try {
                JSONObject jsonObject = new JSONObject(DwApplication.mClientConfigManager.getString(isoFormatConfig));
                if (jsonObject.has(isoFormatConfigKey)) {
                    useIsoFormat = jsonObject.getBoolean(isoFormatConfigKey);
                }
            } catch (JSONException e) {
                CLog.e(TAG, "Unexpected error while reading the mobileui config value for ISO date format. Using default value.", e);
            }
        }

        return useIsoFormat;
    }

    /**
     * A non-empty configured list replaces the bundled streak candidates entirely rather than
     * merging with them. The fallback comes from Arrays.asList, a fixed-size list over the
     * resource array, so callers can't add to or remove from it.
     */
    public static List<String> getConfiguredStreaks(Context context) {
        List<String> configuredStreaks = getSingleKeyList(context, String.class, R.string.mobile_config_key_streaks_categories, R.string.mobile_config_sub_key_streaks);

        List<String> preconfiguredStreaks = Arrays.asList(context.getResources().getStringArray(R.array.streaks_candidates_screen));

        return configuredStreaks.isEmpty() ? preconfiguredStreaks : configuredStreaks;
    }

    /**
     * Reads a list stored one level down: the top-level key holds a JSON object and the sub-key
     * holds an array. Android's org.json getString coerces the array to its JSON text, which Gson
     * re-parses as List<T> through a parameterized TypeToken. Example: {"events":[3,7]} with
     * sub-key events and T=Integer gives [3, 7].
     */
    public static <T> List<T> getSingleKeyList(Context context, Class<T> mClass, @StringRes int mobileConfigKey, @StringRes int mobileConfigSubKey) {
        String configJsonString = getConfigValue(context.getString(mobileConfigKey), "");
        String itemsToHideConfigKey = context.getString(mobileConfigSubKey);

        if (!configJsonString.isEmpty()) {
            try {
                JSONObject jsonObject = new JSONObject(configJsonString);
                if (jsonObject.has(itemsToHideConfigKey)) {
                    return new com.google.gson.Gson().fromJson(jsonObject.getString(itemsToHideConfigKey),
                            TypeToken.getParameterized(List.class, mClass)
                                    .getType());
                }
            } catch (Exception e) {
                CLog.e(TAG, "Unexpected error reading sub config " +
                        itemsToHideConfigKey + " from config: " + configJsonString, e);
            }
        }
        // A missing key, a missing sub-key or any parse failure ends here in a new empty mutable
        // list, which is why callers test isEmpty to choose their resource defaults.
        return new ArrayList<>();
    }

    /**
     * The target type is the runtime class of defaultValue, so the JSON is decoded to the same
     * class as the default; with a null default Gson decodes into Object and yields its generic
     * maps, lists, strings, doubles or booleans. Example: default Integer 5 with stored text 7
     * gives 7; stored text abc raises JsonSyntaxException, is logged, and gives 5.
     */
    public static <T> T getParsedConfigValue(String configKey, T defaultValue) {
        //Key we are looking for doesn't exist in mobile config return default
        String configJsonString = getConfigValue(configKey, "");


        // Guards both a null string and the empty fallback from getConfigValue before parsing.
        if (null == configJsonString || configJsonString.isEmpty()) {
            //Missing key or no value attached
            return defaultValue;
        }
        try {
            T value = GsonHelper.getGson().fromJson(configJsonString,
                    null == defaultValue ? Object.class : defaultValue.getClass());
            // A decoded null, as from stored text null, also falls through to the default.
            if (null != value) {
                return value;
            }
        } catch (
                JsonSyntaxException ex) {
            CLog.e(TAG, "Unable to parse " + configKey + " mobile config: ", ex);
        }

        return defaultValue;
    }

    public static boolean disableSpeedSegmentHighlight(Context context) {
        return isConfigEnabled(context, context.getString(R.string.mobile_config_key_disable_speed_segment_highlight), R.bool.disable_speed_segment_highlight);
    }

    public static boolean disableDistractionSegmentHighlight(Context context) {
        return isConfigEnabled(context, context.getString(R.string.mobile_config_key_disable_phone_segment_highlight), R.bool.disable_phone_segment_highlight);
    }

    /**
     * Returns null when the manager or key is missing. When the bundled placeholder text is
     * non-empty, appears in the stored URL and the profile has a groupId, every occurrence is
     * replaced literally by that groupId (String.replace is not regex-based); otherwise the stored
     * string is read from the manager again and returned unchanged.
     */
    public static String getBrandImagePath(Context context, Profile profile) {
        String mobileConfigKey = context.getString(R.string.mobile_config_key_brand_image);
        if (null != DwApplication.mClientConfigManager && DwApplication.mClientConfigManager.hasKey(mobileConfigKey)) {
            String mobileConfigUrl = DwApplication.mClientConfigManager.getString(mobileConfigKey);
            String brandImagePlaceholder = context.getString(R.string.brand_image_url_placeholder);
            if (!TextUtils.isEmpty(brandImagePlaceholder)
                    && mobileConfigUrl.contains(brandImagePlaceholder)
                    && profile != null && profile.groupId != null) {
                return mobileConfigUrl.replace(brandImagePlaceholder, profile.groupId);
            }

            return DwApplication.mClientConfigManager.getString(mobileConfigKey);

        } else {
            return null;
        }
    }

    /**
     * Tri-state lookup behind the hide and disable inversions: null for a null context, a null
     * key, a null manager or an absent key, otherwise the manager's boolean. The context is only
     * null-checked and not otherwise read.
     */
    public static Boolean isConfigEnabled(Context context, String mobile_config_key) {
        if (context == null) {
            return null;
        }
        if (null == mobile_config_key) {
            return null;
        }
        Boolean mobile_config_value = null;
        if (null != DwApplication.mClientConfigManager && DwApplication.mClientConfigManager.hasKey(mobile_config_key))
            mobile_config_value = DwApplication.mClientConfigManager.getBoolean(mobile_config_key);
        return mobile_config_value;
    }

    /**
     * Remote value if present, else the bool resource id_resource; after the fallback the result
     * is non-null. The context is read only for that resource lookup, and callers unbox the
     * result.
     */
    public static Boolean isConfigEnabled(Context context, String mobile_config_key, int id_resource) {
        Boolean mobile_config_value = null;
        if (null != DwApplication.mClientConfigManager && DwApplication.mClientConfigManager.hasKey(mobile_config_key))
            mobile_config_value = DwApplication.mClientConfigManager.getBoolean(mobile_config_key);
        if (null == mobile_config_value)
            mobile_config_value = context.getResources().getBoolean(id_resource);
        return mobile_config_value;
    }

    /**
     * default_config_key is the fallback value itself, returned unchanged when the manager is null
     * or lacks the key; callers here pass an empty string or null.
     */
    public static String getConfigValue(String mobile_config_key, String default_config_key) {
        String config = default_config_key;
        if (null != DwApplication.mClientConfigManager && DwApplication.mClientConfigManager.hasKey(mobile_config_key)) {
            config = DwApplication.mClientConfigManager.getString(mobile_config_key);
        }
        return config;
    }

    /**
     * Returns the manager's JSON object for the key, or null when the manager is null or lacks the
     * key.
     */
    public static JSONObject getConfigJSON(String mobile_config_key) {
        JSONObject jo = null;
        if (null != DwApplication.mClientConfigManager && DwApplication.mClientConfigManager.hasKey(mobile_config_key)) {
            jo = DwApplication.mClientConfigManager.getJSON(mobile_config_key);
        }
        return jo;
    }

    /**
     * Integer counterpart of the string getConfigValue: default_config_key is returned unless the
     * manager has the key, in which case getInteger supplies the value.
     */
    public static int getConfigValue(String mobile_config_key, int default_config_key) {
        int config = default_config_key;
        if (null != DwApplication.mClientConfigManager && DwApplication.mClientConfigManager.hasKey(mobile_config_key)) {
            config = DwApplication.mClientConfigManager.getInteger(mobile_config_key);
        }
        return config;
    }

    /**
     * Resource defaults are copied into a list first; a non-empty configured list from the events
     * sub-key then replaces them whole. Example: resource {1, 2} with configured [5] gives [5]; a
     * missing config or [] gives [1, 2].
     */
    public static List<Integer> eventsToHideContactUsInTripDetailsPopup(Context context) {
        List<Integer> eventsToHideContactUsInTripDetailsPopup = new ArrayList<>();
        int[] defaultEvents = context.getResources().getIntArray(R.array.events_to_hide_contact_us_in_trip_details_popup);
        for (int eventType : defaultEvents) {
            eventsToHideContactUsInTripDetailsPopup.add(eventType);
        }

        List<Integer> eventsToHide = getSingleKeyList(context, Integer.class,
                R.string.mobile_config_key_hide_contact_us_events,
                R.string.mobile_sub_config_events);

        return !eventsToHide.isEmpty() ? eventsToHide : eventsToHideContactUsInTripDetailsPopup;
    }

    /**
     * Same replace-not-merge rule as eventsToHideContactUsInTripDetailsPopup; both read the events
     * sub-key, but under different top-level keys and with different resource arrays.
     */
    public static List<Integer> tripEventsToHideDetailsInPopup(Context context) {
        List<Integer> eventsToHideDetailsInTripDetailsPopup = new ArrayList<>();
        int[] defaultEvents = context.getResources().getIntArray(R.array.trip_events_to_hide_details_in_popup);
        for (int eventType : defaultEvents) {
            eventsToHideDetailsInTripDetailsPopup.add(eventType);
        }

        List<Integer> eventsToHide = getSingleKeyList(context, Integer.class,
                R.string.mobile_config_key_trip_events_to_hide_details_in_popup,
                R.string.mobile_sub_config_events);

        return !eventsToHide.isEmpty() ? eventsToHide : eventsToHideDetailsInTripDetailsPopup;
    }

    /**
     * A non-empty configured order wins; otherwise isFamily chooses between the family and regular
     * bundled orders. The result is a fresh ArrayList, so callers may change it without touching
     * the resource-backed list.
     */
    public static List<String> getTrendsOrder(Context context, boolean isFamily) {
        List<String> configuredTrendOrder = getSingleKeyList(context, String.class,
                R.string.mobile_config_key_trends_chart_order,
                R.string.mobile_sub_config_trends);

        int resourceId = !isFamily ? R.array.trend_order : R.array.family_trends_handle_order;
        List<String> defaultTrendOrder = Arrays.asList(context.getResources().getStringArray(resourceId));
        List<String> orderedChart = new ArrayList<>();
        if (configuredTrendOrder.size() > 0) {
            orderedChart.addAll(configuredTrendOrder);
        } else {
            orderedChart.addAll(defaultTrendOrder);
        }

        return orderedChart;
    }

    /**
     * Resource-built defaults are created on every call. With no parsable remote model they are
     * returned directly; otherwise they are passed to the parsed model through setDefaults before
     * that model is returned.
     */
    public static NotificationsPermissionConfig notificationsPermissionConfig(Context context) {
        NotificationsPermissionConfig config = modelFromConfig(context, NotificationsPermissionConfig.class, R.string.mobile_config_key_notifications_permission);
        Resources r = context.getResources();
        NotificationsPermissionConfig defaults = new NotificationsPermissionConfig(r.getBoolean(R.bool.notifications_permission_onboarding_enabled),
                r.getBoolean(R.bool.notifications_permission_settings_enabled));
        if (config == null) {
            return defaults;
        }
        config.setDefaults(defaults);
        return config;
    }

    /**
     * Same shape as notificationsPermissionConfig, using the phone-only Bluetooth onboarding and
     * lockout resources as defaults.
     */
    public static BluetoothPermissionsConfig bluetoothPermissionsConfig(Context context) {
        BluetoothPermissionsConfig config = modelFromConfig(context, BluetoothPermissionsConfig.class, R.string.mobile_config_key_phone_only_bt_permissions);
        Resources r = context.getResources();
        BluetoothPermissionsConfig defaults = new BluetoothPermissionsConfig(r.getBoolean(R.bool.phone_only_bluetooth_onboarding_enabled),
                r.getBoolean(R.bool.phone_only_bluetooth_lockouts_enabled));
        if (config == null) {
            return defaults;
        }
        config.setDefaults(defaults);
        return config;
    }

    /**
     * Inverts the hide-trip-labelling-dialog key; with the key absent, showTripLabelingDialog is
     * returned unchanged.
     */
    public static boolean shouldShowTripLabellingDialog(Context context) {
        Boolean shouldHideTripLabellingDialog = ConfigUtils.isConfigEnabled(context.getApplicationContext(), context.getResources().getString(R.string.mobile_config_key_hide_trip_labelling_dialog));
        if (shouldHideTripLabellingDialog == null) {
            return context.getResources().getBoolean(R.bool.showTripLabelingDialog);
        }
        return !shouldHideTripLabellingDialog;
    }

    public static boolean showLockoutsOncePerLaunch(Context context) {
        return isConfigEnabled(context, context.getString(R.string.mobile_config_key_dismissible_lockouts_on_launch), R.bool.dismissible_lockouts_on_launch);
    }

    public static boolean isBluetoothConnectLockoutDismissible(Context context) {
        return isConfigEnabled(context, context.getString(R.string.mobile_config_key_phone_only_blte_connect_lockout_dismissible), R.bool.default_bluetooth_connect_lockout_dismissible);
    }

    public static boolean enableUnitsInSettings(Context context) {
        return isConfigEnabled(context, context.getString(R.string.mobile_config_key_enable_units_settings), R.bool.enableUnitsSetting);
    }

    /**
     * A null context returns true, where several other null-context checks here return false. The
     * remote value and the shouldHideGyroBanner resource are both used without negation.
     */
    public static boolean shouldHideGyroWarningBanner(Context context) {
        if (context == null) {
            return true;
        }
        String hideGyroBanner = context.getString(R.string.mobile_config_hide_missing_gyro_banner);
        if (null != DwApplication.mClientConfigManager && DwApplication.mClientConfigManager.hasKey(hideGyroBanner)) {
            return DwApplication.mClientConfigManager.getBoolean(hideGyroBanner);
        } else {
            return context.getResources().getBoolean(R.bool.shouldHideGyroBanner);
        }

    }

    public static boolean shouldHideInteractiveView(Context context) {
        return isConfigEnabled(context, context.getString(R.string.mobile_config_key_hide_congrats_imperfect_trip), R.bool.hide_interactive_view_imperfect_trip);
    }

    /**
     * Three outcomes: true when the context or manager is null, true when the expanded-metrics key
     * is absent, and otherwise true only if the legacy key is present and true. Example: expanded
     * key present with the legacy key absent gives false.
     */
    public static boolean usesLegacyExpandedDailyMetricCard(Context context) {
        if (null != context && null != DwApplication.mClientConfigManager) {
            String expandedMetricCard = context.getString(R.string.mobile_config_key_daily_summary_metrics_expanded);
            if (DwApplication.mClientConfigManager.hasKey(expandedMetricCard)) {
                String legacyExpandedMetricCard = context.getString(R.string.mobile_config_key_daily_summary_metrics_expanded_legacy);
                return DwApplication.mClientConfigManager.hasKey(legacyExpandedMetricCard) && DwApplication.mClientConfigManager.getBoolean(legacyExpandedMetricCard);
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * Reads the duration sub-key of the same metrics summaries JSON that shouldHideEventsMetric
     * reads; the default comes from default_enable_duration and malformed JSON is logged under the
     * caller's tag.
     */
    public static boolean shouldShowSummaryCardDuration(Context context, String tag) {
        String unitsCardDuration = context.getString(R.string.mobile_config_key_metrics_summaries_settings);
        boolean enableDuration = context.getResources().getBoolean(R.bool.default_enable_duration);
        if (null != DwApplication.mClientConfigManager && DwApplication.mClientConfigManager.hasKey(unitsCardDuration)) {
            try {
                JSONObject jsonObject = new JSONObject(DwApplication.mClientConfigManager.getString(unitsCardDuration));
                String key = context.getString(R.string.enable_duration);
                if (jsonObject.has(key)) {
                    enableDuration = jsonObject.getBoolean(key);
                }
            } catch (org.json.JSONException e) {
                CLog.e(tag, "Unexpected error while reading the mobileui config value for enable duration. Using default value.", e);
            }

        }
        return enableDuration;
    }

    /**
     * With no remote key the string is empty and Gson returns null for empty input, so the
     * converter built from the two resource flags is returned. A successfully parsed object is
     * returned in its place.
     */
    public static DateConversionConfig getDateConversionConfig(Context context) {
        String dateConversionConfig = getConfigValue(context.getString(R.string.mobile_config_use_utc_formatter), "");
        DateConversionConfig converter = new DateConversionConfig(context.getResources().getBoolean(R.bool.discount_use_utc_formatter),
                context.getResources().getBoolean(R.bool.expiration_date_use_utc_formatter));

        DateConversionConfig deserializedConverter = null;
        try {
            deserializedConverter = new com.google.gson.Gson().fromJson(dateConversionConfig, new TypeToken<DateConversionConfig>() {
            }.getType());
    } catch (
    Exception ex)
    {
        CLog.e("Unable to deserialize date conversion config: %s", dateConversionConfig, ex);
    }
        if (

    deserializedConverter !=null)

    {
        return deserializedConverter;
    }
        return converter;
}

    /**
     * isLocalDateFormat chooses date or time: true uses the default date pattern resource, false
     * uses the 12-hour h:mm a pattern. When the matching ISO switch is on, a date uses the ISO
     * date resource pattern and a time uses 24-hour HH:mm, so 2:05 PM shows as 14:05. A null
     * context uses the hard-coded patterns and, through isISOFormatEnabled, does not switch to
     * ISO.
     */
    public static DateFormat getDateFormat( Context context, boolean isLocalDateFormat) {
        Locale locale = Locale.getDefault();
        String dateFormat = context != null ? context.getResources().getString(R.string.default_date_format_pattern) : "MMM dd, yyyy";
        String isoDateFormat = context != null ? context.getResources().getString(R.string.iso_date_format_pattern) : "yyyy-MM-dd";
        String format;
        if (isLocalDateFormat) {
            format = dateFormat;
        } else {
            format = "h:mm a";
        }
        // SimpleDateFormat instances are not thread-safe; a new one is built on every call rather
        // than shared, always with the device's default locale.
        DateFormat dateFormat1 = new SimpleDateFormat(format, locale);
        if(isISOFormatEnabled(context, isLocalDateFormat)){
            if(isLocalDateFormat){
                dateFormat1 = new SimpleDateFormat(isoDateFormat, locale);
            }else{
                dateFormat1 = new SimpleDateFormat("HH:mm", locale);
            }
        }
        return dateFormat1;
    }

    /**
     * isSimple gives a fixed MM/dd/yyyy pattern with the default locale; otherwise the locale- and
     * ISO-aware date format from getDateFormat is used. Either way the zone is set to UTC, so an
     * instant at 01:00 UTC prints as that UTC day even on a device whose local date is still the
     * day before.
     */
    public static DateFormat getDateInUTCTimezone(Context context, boolean isSimple){
        DateFormat dateFormat;
        if(isSimple){
            dateFormat = new SimpleDateFormat("MM/dd/yyyy");
        }else {
            dateFormat = getDateFormat(context, true);
        }
        TimeZone utcZone = TimeZone.getTimeZone("UTC");
        dateFormat.setTimeZone(utcZone);
        return dateFormat;

    }

    public static int[] getFamilySharingProfileColorPalette(Context context) {
        // New palette: four colors in fixed order, namely the accent, the light accent at 50%
        // alpha, the accent at 50% alpha, then the opaque light accent; the alpha variants come
        // from parsing the color string AppUtils returns.
        if (ConfigUtils.isUsingNewFamilyProfilePalette(context)) {
            int accentcolor = context.getResources().getColor(R.color.tool_bar);
            int lightAccentColor = context.getResources().getColor(R.color.overall_line);
            int bgAccentFillColor = Color.parseColor(AppUtils.convertTo50percentAlphaString(lightAccentColor));
            int bgAccentFillColorLighter = Color.parseColor(AppUtils.convertTo50percentAlphaString(accentcolor));
            return new int[]{
                    accentcolor,
                    bgAccentFillColor,
                    bgAccentFillColorLighter,
                    lightAccentColor,
            };
        } else {
            // Otherwise each entry of the user_icon_color_iterator array is read, with 0 for an
            // undefined entry, and the TypedArray is recycled in finally so it is released even if
            // a read throws.
            TypedArray colorIterator = context.getResources().obtainTypedArray(R.array.user_icon_color_iterator);
            final int N = colorIterator.length();
            int[] colors = new int[N];
            try {
                for (int c = 0; c < N; ++c) {
                    colors[c] = colorIterator.getColor(c, 0);
                }
                return colors;
            } finally {
                colorIterator.recycle();
            }
        }
    }

    /**
     * The remote key wins when present, else the enableFamilySharingProfilePalette resource; this
     * choice decides which branch getFamilySharingProfileColorPalette takes.
     */
    public static boolean isUsingNewFamilyProfilePalette(Context context) {
        String familyProfileColors = context.getString(R.string.mobile_config_key_use_new_family_palette);
        boolean enableFamilyShareProfilePalette = context.getResources().getBoolean(R.bool.enableFamilySharingProfilePalette);

        if (null != DwApplication.mClientConfigManager && DwApplication.mClientConfigManager.hasKey(familyProfileColors)) {
            return DwApplication.mClientConfigManager.getBoolean(familyProfileColors);
        }
        return enableFamilyShareProfilePalette;
    }

    /**
     * Null when the key is absent, empty or malformed; unlike the permission configs there is no
     * resource-built default.
     */
    public static SpeedDisputePopupConfig speedDisputePopupConfig(Context context) {
        return modelFromConfig(context, SpeedDisputePopupConfig.class, R.string.mobile_config_key_speed_dispute_popup);
    }

    /**
     * Builds resource defaults, with null as the first constructor argument, and either uses them
     * outright or passes them to the parsed model through setDefaultsValueForSomeMissingConfigs.
     */
    public static ConsentConfig getConsentConfigEnabled(Context context) {

        ConsentConfig consentConfig = modelFromConfig(context, ConsentConfig.class, R.string.mobile_config_consent);

        ConsentConfig defaultConsentConfig = new ConsentConfig(null,
                context.getResources().getBoolean(R.bool.enableConsent),
                context.getResources().getBoolean(R.bool.enableLoginConsent),
                context.getResources().getBoolean(R.bool.enableServerConsent),
                context.getResources().getBoolean(R.bool.enableSettingsConsent),
                context.getResources().getBoolean(R.bool.enableSignOutLink),
                context.getResources().getBoolean(R.bool.enableSuppression));

        if (consentConfig == null) {
            consentConfig = defaultConsentConfig;
        } else {
            consentConfig.setDefaultsValueForSomeMissingConfigs(defaultConsentConfig);
        }

        // Side effect: when enable and enableSuppression both equal TRUE (Boolean.TRUE.equals
        // treats null as false), suppress_data_config_enabled=true is written to shared
        // preferences. This method writes only true, never false.
        if (Boolean.TRUE.equals(consentConfig.getEnable()) && Boolean.TRUE.equals(consentConfig.getEnableSuppression())) {
            Sp.get(context).edit().putBoolean("suppress_data_config_enabled", true).apply();
        }

        return consentConfig;
    }

    /**
     * The condition binds as (manager non-null && hasKey) ? remote value : default, because && has
     * higher precedence than ?:, so the remote boolean is read only when both checks pass.
     */
    public static boolean isDistractionContentEnabled(Context context) {
        String key = context.getString(R.string.mobile_config_enable_distraction_content);
        boolean defaultEnableDistraction = context.getResources().getBoolean(R.bool.enableDistractionContent);
        boolean enableDistractionContent = null != DwApplication.mClientConfigManager &&
                DwApplication.mClientConfigManager.hasKey(key) ?
                DwApplication.mClientConfigManager.getBoolean(key) : defaultEnableDistraction;
        return enableDistractionContent;
    }

    public static boolean isPremiumDistractionEventsDisplayEnabled(Context context) {
        return isConfigEnabled(context, context.getString(R.string.mobile_config_key_premium_distraction_events_display), R.bool.premium_distraction_events_display);
    }

    /**
     * Remote boolean when the reverse-geocoding key exists, else the isReverseGeoCodingEnabled
     * resource.
     */
    public static boolean isReverseGeoCodingEnabledV1(Context context) {
        String reverseGeoCodingEnabled = context.getResources().getString(R.string.mobile_config_reverse_geo_enabled);
        if (null != DwApplication.mClientConfigManager && DwApplication.mClientConfigManager.hasKey(reverseGeoCodingEnabled)) {
            return DwApplication.mClientConfigManager.getBoolean(reverseGeoCodingEnabled);
        } else {
            return context.getResources().getBoolean(R.bool.isReverseGeoCodingEnabled);
        }
    }

    /**
     * Returns the boolean at configPath inside the JSON object stored under mobileConfig, or
     * defaultValue when the key is missing, the object lacks that name, or parsing fails.
     * configPath is a single top-level name, not a dotted path. Example: stored {"x":true} with
     * configPath x gives true; with configPath y gives defaultValue.
     */
    public static boolean isSubConfigEnabled(String mobileConfig, String configPath, boolean defaultValue) {
        String configJsonString = getConfigValue(mobileConfig, "");
        if (!configJsonString.isEmpty()) {
            try {
                JSONObject jsonObject = new JSONObject(configJsonString);
                if (jsonObject.has(configPath)) {
                    return jsonObject.getBoolean(configPath);
                }
            } catch (JSONException e) {
                CLog.e(TAG, "Unexpected error reading reading sub config " +
                        configPath + " from config: " + configJsonString, e);
            }
        }
        return defaultValue;
    }

    /**
     * A null context returns false. The switch picks the feature's resource default and sub-key
     * name, and the shared branding settings JSON may then override that default; a JSON error is
     * logged under the feature's name and the resource default stands.
     */
    public static boolean isBrandingFeatureEnabled(Context context, BrandingFeatures feature) {
        if (context == null) {
            return false;
        }
        String brandingSettings = context.getString(R.string.mobile_config_key_branding_settings);
        String configKey = "";
        boolean enabled = false;

        switch (feature) {
            case BRANDING:
                enabled = context.getResources().getBoolean(R.bool.enable_branding);
                configKey = context.getString(R.string.mobile_sub_config_enable_branding);
                break;
            case AVATAR_RENDERING:
                enabled = context.getResources().getBoolean(R.bool.enable_avatar_rendering);
                configKey = context.getString(R.string.mobile_sub_config_enable_avatar);
                break;
            case STAR_BALANCE:
                enabled = context.getResources().getBoolean(R.bool.enable_star_balance);
                configKey = context.getString(R.string.mobile_sub_config_enable_star_balance);
                break;
        }
        if (null != DwApplication.mClientConfigManager && DwApplication.mClientConfigManager.hasKey(brandingSettings)) {
            try {
                JSONObject jsonObject = new JSONObject(DwApplication.mClientConfigManager.getString(brandingSettings));
                if (jsonObject.has(configKey)) {
                    enabled = jsonObject.getBoolean(configKey);
                }
            } catch (JSONException e) {
                CLog.e(feature.getFeatureName(), "Unexpected error while reading the mobileui config value for " + "branding feature. Using default value.", e);
            }

        }
        return enabled;
    }

    /**
     * Asks MileageConfig and then ImpactManager to reload their settings, both with the same
     * context.
     */
    public static void refreshConfigsOnAppStartUp(Context context) {
        MileageConfig.getMileageConfig(context).refreshConfig(context);
        ImpactManager.getInstance(context).refreshConfig(context);
    }
}
