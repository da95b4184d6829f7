/*
 * Decides whether to show the app experience rating dialog and keeps the data that decision needs.
 * updateAppUsageStatistics records app opens as a JSON array of per-day counts in a cache file,
 * appending one entry per new day. shouldShow reloads the thresholds from the dialog's sub-config
 * and checks them against the user summary, the profile, that open history and several
 * SharedPreferences dates. showAppExperiencePopupBasedOnConstraints runs those checks, shows the
 * dialog, and stores a shown count and date that later checks read back. updateAppUsageStatistics
 * sets currentDateString, which the entry and shown-date writes reuse.
 */
package com.talvario.drivewell.managers;

import android.content.SharedPreferences;
import android.text.TextUtils;


import com.talvario.drivewell.R;
import com.talvario.drivewell.app.DwApp;
import com.talvario.drivewell.types.UserSummary;
import com.talvario.drivewell.types.groups.DateEntries;
import com.talvario.drivewell.widgets.AppExperienceDialog;
import com.talvario.sdk.CLog;
import com.talvario.sdk.types.Profile;
import com.google.gson.JsonSyntaxException;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;

public class AppExperienceManager {
    /**
     * SharedPreferences keys for the last "yyyy-MM-dd" date the dialog was shown and for how many
     * times it has been shown.
     */
    public static final String RATING_DIALOG_SHOWN_DATE_IN_DASHBOARD = "RATING_DIALOG_SHOWN_DATE_IN_DASHBOARD";
    public static final String RATING_DIALOG_SHOWN_COUNT_IN_DASHBOARD = "RATING_DIALOG_SHOWN_COUNT_IN_DASHBOARD";
    // shared preferences
    public static final String IMPACT_SHOWN_DATE = "IMPACT_SHOWN_DATE";
    /**
     * Cache file holding the JSON array of DateEntries, one per day, in the order the days were
     * recorded.
     */
    public static final String APP_USAGE_FILE = "app_usage_data.json";
    public static String TAG = AppExperienceManager.class.getSimpleName();
    // Subconfiguration values for triggering the app experience popup.
    protected int minDaysRegistered = 0;
    protected int minOpenCountInLastTwoWeeks = 0;
    protected int minScoredTripsInLastTwoWeeks = 0;
    protected double minLatestTwoWeekScore = 0.00;
    protected int daysToShowAgain = 0;
    protected int maxTimeToShow = 0;
    protected int minDaysAfterUpgradeToShow = 0;
    protected int impactAlertDelayDays = 10; //Don't show the app experience popup within these many days after an impact alert was shown
    /**
     * Today as "yyyy-MM-dd", set by updateAppUsageStatistics and used for new usage entries and
     * the stored shown date.
     */
    protected String currentDateString;
    protected DwApp mActivity;
    private DataCacheManager mCacheManager;
    private final Gson mGson = new Gson();

    public AppExperienceManager(DwApp activity) {
        mActivity = activity;
        mCacheManager = DataCacheManager.getDataCacheManagerInstance(mActivity);
    }


    /**
     * The fixed pattern and Locale.US give strings that match the stored entry dates exactly, so
     * plain string equality can detect the same day.
     */
    private String getCurrentDateString() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Date date = new Date();
        return dateFormat.format(date);
    }

    /**
     * Get the no of days to show the app experience dialog again from the subconfig.
     */
    private int getMinNumberOfDaysToShowAgain(JSONObject subConfig) {
        // Read through getValueForConfigKey, so a missing key already yields the resource default.
        // Any value below 1, such as 0 or a negative number from the config, is also replaced by
        // that default.
        int daysToShow = (int) getValueForConfigKey(mActivity.getString(R.string.mobile_sub_config_min_days_to_show_again), subConfig, R.integer.min_days_to_show_again);
        if (daysToShow < 1) {
            daysToShow = mActivity.getResources().getInteger(R.integer.min_days_to_show_again);
        }

        return daysToShow;
    }

    private double getValueForConfigKey(String subConfigKeyName, JSONObject subConfig, int defaultConfigValue) {
        // The integer resource is the fallback. It is replaced only when the key is present and
        // holds an Integer or Double, so any other type, such as a string, keeps the default.
        double resultValue = mActivity.getResources().getInteger(defaultConfigValue);
        if (isMobileSubConfigPresent(subConfig, subConfigKeyName)) {
            try {
                Object configObj = subConfig.get(subConfigKeyName);
                if (configObj instanceof Integer) {
                    resultValue = (int) configObj;
                } else if ((configObj instanceof Double)) {
                    resultValue = (double) configObj;
                }
            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
                CLog.e(TAG, "Unexpected error while reading the mobileui config value for key: " + subConfigKeyName, jsonException);
            }
        }
        return resultValue;
    }

    private boolean isMinNoOfDaysPassedAfterAppUpgrade(DateTime currentDate) {
        boolean showPopUp = false;
        // No stored upgrade date counts as passing. Otherwise "now minus
        // minDaysAfterUpgradeToShow" must fall strictly after the upgrade instant. For example,
        // with 5 days and an upgrade at noon, the check passes only after noon five days later.
        String lastUpgradedDate = mActivity.getSharedPreferences().getString("APP_UPGRADE_DATE", null);
        if (lastUpgradedDate != null) {
            DateTime lastUpgradedTime = new DateTime(lastUpgradedDate);
            DateTime lastShownTimeAfterGivenDays = currentDate.minusDays(minDaysAfterUpgradeToShow);
            if (lastShownTimeAfterGivenDays.isAfter(lastUpgradedTime)) {
                showPopUp = true;
            }
        } else {
            showPopUp = true;
        }
        return showPopUp;
    }

    /**
     * Returns a copy one slot longer with a count-1 entry for currentDateString at the end. That
     * keeps the array in date order, which getLastTwoWeeksAppOpenCount depends on.
     * currentDateString must already be set.
     */
    private DateEntries[] updateTheDateRecordWithNewEntry(DateEntries[] openCountData) {
        CLog.i(TAG, "updateTheDateRecordWithNewEntry: old date entries - " + Arrays.toString(openCountData));
        DateEntries[] newOpenCountData = new DateEntries[openCountData.length + 1];
        DateEntries newRecord = new DateEntries(currentDateString, 1);
        System.arraycopy(openCountData, 0, newOpenCountData, 0, openCountData.length);
        newOpenCountData[newOpenCountData.length - 1] = newRecord;
        CLog.i(TAG, "updateTheDateRecordWithNewEntry: new date entries - " + Arrays.toString(newOpenCountData));
        return newOpenCountData;
    }

    public void getAppExperienceSubConfigs(JSONObject subConfig) {
        // Loads every threshold field from the sub-config, falling back to resource defaults. The
        // score threshold keeps its fraction, and the other thresholds are truncated to int.
        minDaysRegistered = (int) getValueForConfigKey(mActivity.getString(R.string.mobile_sub_config_min_days_registered), subConfig, R.integer.min_days_registered);
        minOpenCountInLastTwoWeeks = (int) getValueForConfigKey(mActivity.getString(R.string.mobile_sub_config_min_opens_two_weeks), subConfig, R.integer.min_opens_two_weeks);
        minScoredTripsInLastTwoWeeks = (int) getValueForConfigKey(mActivity.getString(R.string.mobile_sub_config_min_scored_trips_two_weeks), subConfig, R.integer.min_scored_trips_two_weeks);
        minLatestTwoWeekScore = getValueForConfigKey(mActivity.getString(R.string.mobile_sub_config_min_two_week_score), subConfig, R.integer.min_two_week_score);
        daysToShowAgain = getMinNumberOfDaysToShowAgain(subConfig);
        maxTimeToShow = (int) getValueForConfigKey(mActivity.getString(R.string.mobile_sub_config_max_times_to_show), subConfig, R.integer.max_times_to_show);
        minDaysAfterUpgradeToShow = (int) getValueForConfigKey(mActivity.getString(R.string.mobile_sub_config_min_days_show_after_upgrade), subConfig, R.integer.min_days_show_after_upgrade);
    }

    public int getLastTwoWeeksAppOpenCount() {
        int count = 0;
        // Returns 0 when the file is empty or when reading or parsing throws.
        String appUsageData = mCacheManager.readJsonData(APP_USAGE_FILE);
        DateTime currentDate = new DateTime();
        try {
            if (!TextUtils.isEmpty(appUsageData)) {
                DateEntries[] date_count_list = mGson.fromJson(appUsageData, DateEntries[].class);
                // Walks from the newest entry back and stops at the first one dated before the
                // cutoff, because older entries come earlier in the array. For example, with
                // entries A < B < C and only A before the cutoff, the result is count(C) +
                // count(B).
                for (int i = date_count_list.length - 1; i >= 0; i--) {
                    DateEntries entry = date_count_list[i];
                    DateTime entryDate = new DateTime(entry.getDate());

                    // The cutoff is now minus the days_in_two_weeks resource. An entry's
                    // "yyyy-MM-dd" date parses to the start of that day.
                    DateTime lastTwoWeekDateTime = currentDate.minusDays(mActivity.getResources().getInteger(R.integer.days_in_two_weeks));
                    if (lastTwoWeekDateTime.isAfter(entryDate)) {
                        break;
                    }
                    count += entry.getCount();
                }
                return count;
            }
        } catch (Exception e) {
            CLog.e(TAG, "getLastTwoWeeksAppOpenCount | Failed to read app open count.\nData: " + appUsageData + "\n", e);
        }
        return 0;
    }

    public boolean isMobileSubConfigPresent(JSONObject subConfig, String checkString) {
        // False when there is no config, when the key is absent, or when the key maps to JSON
        // null.
        return subConfig != null && !subConfig.isNull(checkString);
    }

    /**
     * Should we prompt the user to rate the app experience?
     */
    public boolean shouldShow(UserSummary userSummary, Profile profile) {
        // The profile's registration date is used only when no USER_LOGGED_IN_DATE is stored. The
        // thresholds are refreshed from the dialog's sub-config before any comparison.
        DateTime registrationDateTime = new DateTime(profile.registrationDate);
        boolean showPopUp = false;
        DateTime currentDate = new DateTime();
        AppExperienceDialog appExperienceDialog = AppExperienceDialog.newInstance();
        JSONObject subConfig = appExperienceDialog.getSubConfig(mActivity);
        getAppExperienceSubConfigs(subConfig);
        SharedPreferences sharedPreferences = mActivity.getSharedPreferences();
        int ratingAlreadyShownCount = 0;
        ratingAlreadyShownCount = sharedPreferences.getInt(RATING_DIALOG_SHOWN_COUNT_IN_DASHBOARD, 0);
        int scoredTripsInTwoWeeks = userSummary.tripMetrics.userScoreTrips;
        double latestTwoWeekScore = userSummary.score;
        String userLoggedIntime = mActivity.getSharedPreferences().getString("USER_LOGGED_IN_DATE", null);

        boolean isRegistrationDateValid = false;
        // Either way, the reference date must be strictly more than minDaysRegistered days before
        // now.
        if (userLoggedIntime == null) {
            DateTime dateAfterGivenDays = currentDate.minusDays(minDaysRegistered);
            isRegistrationDateValid = dateAfterGivenDays.isAfter(registrationDateTime);
        } else {
            DateTime userLoggedInTime = new DateTime(userLoggedIntime);
            DateTime dateAfterGivenDays = currentDate.minusDays(minDaysRegistered);
            isRegistrationDateValid = dateAfterGivenDays.isAfter(userLoggedInTime);
        }

        // A missing or unparsable last-shown date counts as valid. A parsable one must be more
        // than daysToShowAgain days old.
        String lastShownDate = mActivity.getSharedPreferences().getString(RATING_DIALOG_SHOWN_DATE_IN_DASHBOARD, null);
        String lastImpactDate = mActivity.getSharedPreferences().getString(IMPACT_SHOWN_DATE, null);
        boolean isLastShownDateValid = true;
        if (lastShownDate != null) {
            try {
                DateTime lastShownDateTime = new DateTime(lastShownDate);
                DateTime lastShownTimeAfterGivenDays = currentDate.minusDays(daysToShowAgain);
                isLastShownDateValid = lastShownTimeAfterGivenDays.isAfter(lastShownDateTime);
            } catch (IllegalArgumentException e) {
                isLastShownDateValid = true;
                CLog.e(TAG, "Unable to parse the last shown date", e);
            }

        }
        // Here "valid" means the impact alert was shown less than impactAlertDelayDays ago, so a
        // true value blocks the dialog below. Missing or unparsable dates do not block.
        boolean isLastImpactDateValid = false;
        if (lastImpactDate != null) {
            try {
                DateTime lastShownDateTime = new DateTime(lastImpactDate);
                DateTime impactAlertTime = lastShownDateTime.plusDays(impactAlertDelayDays);
                isLastImpactDateValid = currentDate.isBefore(impactAlertTime);
            } catch (IllegalArgumentException e) {
                isLastImpactDateValid = false;
                CLog.e(TAG, "Unable to parse the last impact date", e);
            }
        }
        boolean scoredTripsPassed = scoredTripsInTwoWeeks >= minScoredTripsInLastTwoWeeks;
        boolean latestTwoWeekScorePassed = latestTwoWeekScore >= minLatestTwoWeekScore;
        // Passes while the stored shown count is at most maxTimeToShow.
        boolean ratingCountValid = ratingAlreadyShownCount <= maxTimeToShow;

        // The open count and upgrade checks only run when the preceding conditions pass
        if (isRegistrationDateValid && getLastTwoWeeksAppOpenCount() >= minOpenCountInLastTwoWeeks && scoredTripsPassed && latestTwoWeekScorePassed && ratingCountValid && isLastShownDateValid && (!isLastImpactDateValid) && isMinNoOfDaysPassedAfterAppUpgrade(currentDate)) {
            showPopUp = true;
        }

        return showPopUp;
    }

    public void showAppExperiencePopupBasedOnConstraints(UserSummary userSummary, Profile profile) {
        // Returns without checking or recording anything when there is no activity or the activity
        // is finishing.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        boolean shouldShow = shouldShow(userSummary, profile);
        if (shouldShow) {
            try {
                AppExperienceDialog.newInstance().show(mActivity.getSupportFragmentManager(), "AppExperienceDialog");
            } catch (IllegalStateException e) {
                CLog.e(TAG, "Failed to show app experience dialog.", e);
            }
            // The count increment and shown date are written after the try, whether or not show
            // succeeded. They feed the maxTimeToShow and daysToShowAgain checks in shouldShow.
            int ratingCountShown = mActivity.getSharedPreferences().getInt(RATING_DIALOG_SHOWN_COUNT_IN_DASHBOARD, 0);
            SharedPreferences.Editor edit = mActivity.getSharedPreferences().edit();
            edit.putInt(RATING_DIALOG_SHOWN_COUNT_IN_DASHBOARD, ratingCountShown + 1);

            // currentDateString is normally set by updateAppUsageStatistics. If it has not been
            // set, today's date is computed here.
            if (TextUtils.isEmpty(currentDateString)) {
                currentDateString = getCurrentDateString();
            }
            edit.putString(RATING_DIALOG_SHOWN_DATE_IN_DASHBOARD, currentDateString);
            edit.apply();
        }
    }

    //Update the app usage statistics for the current date
    public void updateAppUsageStatistics() {
        // Refreshes today's date before any entry is written, since
        // updateTheDateRecordWithNewEntry reads this field.
        currentDateString = getCurrentDateString();
        Gson gson = new Gson();
        String date_count_list = null;
        date_count_list = mCacheManager.readJsonData(APP_USAGE_FILE);
        CLog.v(TAG, "Date entries read from cache - " + date_count_list);
        DateEntries[] newEntryList;
        DateEntries[] old_date_entry_list = new DateEntries[0];
        if (!TextUtils.isEmpty(date_count_list)) {
            try {
                old_date_entry_list = gson.fromJson(date_count_list, DateEntries[].class);
            } catch (JsonSyntaxException e) {
                CLog.e(TAG, "Failed to parse read date entries data:\nData: " + date_count_list + "\n", e);
                mCacheManager.deleteFile(APP_USAGE_FILE);
                newEntryList = updateTheDateRecordWithNewEntry(old_date_entry_list);
                old_date_entry_list = newEntryList;
                mCacheManager.saveJsonData(gson.toJson(old_date_entry_list), APP_USAGE_FILE);
                return;
            }
            if (old_date_entry_list.length > 0) {
                DateEntries old_date_entry = old_date_entry_list[old_date_entry_list.length - 1];
                // Only the last entry is compared, because entries are appended in date order. The
                // same day increments its count, and a new day appends a count-1 entry.
                if (currentDateString.equals(old_date_entry.getDate())) {
                    //if date of old record and current date is same increase the open count
                    int openCount = old_date_entry.getCount();
                    old_date_entry_list[old_date_entry_list.length - 1].setCount(openCount + 1);
                } else {
                    //if its a new day create a new entry record in json
                    newEntryList = updateTheDateRecordWithNewEntry(old_date_entry_list);
                    old_date_entry_list = newEntryList;
                }
            }
        } else {
            // With no stored data, history starts as one entry for today with count 1.
            newEntryList = updateTheDateRecordWithNewEntry(old_date_entry_list);
            old_date_entry_list = newEntryList;
        }
        String openCountJson = gson.toJson(old_date_entry_list);
        mCacheManager.saveJsonData(openCountJson, APP_USAGE_FILE);
    }
}
