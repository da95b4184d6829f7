/*
 * Base for fetching and caching discount data, with subclasses supplying the request URL and
 * handling the response body. Two timestamps in SharedPreferences throttle requests: the time of
 * the last API call, written at the start of each poll, and the last update time, written by
 * cacheResponse. shouldPollApi and its per-policy-holder variant use those timestamps and the
 * configured intervals to decide whether another poll is due. Results reach listeners through a
 * single DiscountSubscriber or the exposed responseSubject.
 */
package com.talvario.drivewell.managers;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.talvario.drivewell.R;
import com.talvario.drivewell.app.DwApplication;
import com.talvario.mobilesdk.drivedetector.internal.datasources.activity.GeneralUtils;
import com.talvario.sdk.CLog;
import com.talvario.sdk.PassThruRequester;
import com.talvario.sdk.UserManager;
import com.talvario.sdk.util.Sp;
import com.google.gson.Gson;

import io.reactivex.subjects.PublishSubject;

import org.joda.time.DateTime;
import org.joda.time.Duration;

import io.reactivex.Observable;

/**
 * Handles caching and fetching of discounts
 */

public abstract class DiscountManager {
    protected static final String TAG = DiscountManager.class.getSimpleName();
    /**
     * Written at the start of every poll, so failed requests also count toward the stale-retry
     * wait.
     */
    private static final String LAST_DISCOUNT_API_CALL = "LAST_DISCOUNT_API_CALL";
    protected static final String DISCOUNT_LAST_UPDATED = "DISCOUNT_LAST_UPDATED";
    private static final String PREF_DISCOUNT_RESPONSE = "PREF_DISCOUNT_RESPONSE";
    /**
     * Exposed by subscribeToDiscountUpdates(), and nothing in this class emits on it.
     */
    protected PublishSubject responseSubject = PublishSubject.create();
    protected Gson mGson = new Gson();
    protected SharedPreferences mSharedPreferences = Sp.get();
    /**
     * Static, so every DiscountManager instance shares these. Each shouldPoll check overwrites
     * them before reading them.
     */
    private static DateTime mLastDiscountUpdate;
    private static DateTime mLastDiscountApiCall;
    protected DiscountSubscriber mDiscountSubscriber = null;
    private PassThruRequester mPassThruRequestor;

    /**
     * Uses the client config value when that key exists, and otherwise the resource default.
     * getUpdateIntervalMins follows the same rule.
     */
    private int getStaleRetryMins(Context context) {
        final String STALE_RETRY_DISCOUNT = context.getString(R.string.mobile_config_discount_stale_retry);
        int staleRetryMins = context.getResources().getInteger(R.integer.discount_stale_retry_mins);
        if (DwApplication.mClientConfigManager!= null && DwApplication.mClientConfigManager.hasKey(STALE_RETRY_DISCOUNT)) {
            staleRetryMins = DwApplication.mClientConfigManager.getInteger(STALE_RETRY_DISCOUNT);
        }
        return staleRetryMins;
    }

    private int getUpdateIntervalMins(Context context) {
        final String UPDATE_INTERVAL_DISCOUNT = context.getString(R.string.mobile_config_discount_update_interval);
        int updateIntervalMins = context.getResources().getInteger(R.integer.discount_update_interval_mins);
        if (DwApplication.mClientConfigManager != null && DwApplication.mClientConfigManager.hasKey(UPDATE_INTERVAL_DISCOUNT)) {
            updateIntervalMins = DwApplication.mClientConfigManager.getInteger(UPDATE_INTERVAL_DISCOUNT);
        }
        return updateIntervalMins;
    }

    /**
     * Parses the stored string as a Joda DateTime.
     */
    private DateTime getUpdatedTime(String key) {
        return new DateTime(mSharedPreferences.getString(key, ""));
    }

    /**
     * Created lazily on the first poll and reused afterwards.
     */
    private void setPassThruResquestor(Context context) {
        if (mPassThruRequestor == null) {
            mPassThruRequestor = new PassThruRequester(context);
        }
    }

    /**
     * Called only with a non-empty body from a successful GET.
     */
    public abstract void handleResponseData(String responseBody);

    public abstract String getUrl(long userId);


    /**
     * Stores the caller's timestamp string as the last-updated time that shouldPollApi parses.
     * Does nothing without SharedPreferences.
     */
    public void cacheResponse(String latestDiscountCachedTime, String responseData) {
        if (mSharedPreferences == null) {
            return;
        }
        SharedPreferences.Editor edit = mSharedPreferences.edit();
        edit.putString(DISCOUNT_LAST_UPDATED, latestDiscountCachedTime);
        edit.putString(PREF_DISCOUNT_RESPONSE, responseData);
        edit.apply();
    }

    /**
     * Returns "" when there are no preferences or nothing is cached.
     */
    public String getCachedResponse() {
        if (mSharedPreferences == null) {
            return "";
        }
        return mSharedPreferences.getString(PREF_DISCOUNT_RESPONSE, "");
    }

    public void notifySubscriber() {
        if (mDiscountSubscriber == null) {
            return;
        }
        mDiscountSubscriber.notifyOnDiscountDataUpdated();
    }

    /**
     * Blocks on synchronousRequest until the response arrives. A non-success code, an empty body
     * or any exception is logged and not rethrown, so callers get no failure signal.
     */
    public void pollDiscountData(Context context) {
        setPassThruResquestor(context);
        long userId = UserManager.get(context).getUserID();
        String url = getUrl(userId);
        if (mSharedPreferences != null) {
            // Saved in a pattern that getUpdatedTime can parse back for the stale-retry check.
            String dateTimeString = new DateTime().toString("yyyy-MM-dd'T'HH:mm:ssZ");
            mSharedPreferences.edit().putString(LAST_DISCOUNT_API_CALL, dateTimeString).apply();
        }
        String responseBody;
        try {
            PassThruRequester.SynchronousResponse response = mPassThruRequestor.synchronousRequest(PassThruRequester.REQUEST_METHOD.GET, url, null, null, null, true);
            if (response.httpCode == PassThruRequester.REQUEST_METHOD.GET.getSuccessHttpResponseCode()) {
                responseBody = response.response;
                if (!TextUtils.isEmpty(responseBody)) {
                    handleResponseData(responseBody);
                } else {
                    CLog.e(TAG, "The Discount API response was empty");
                }
            } else {
                CLog.e(TAG, "Request code " + response.httpCode);
            }
        } catch (Exception e) {
            CLog.e(TAG, "Failed to fetch Discount data ", e);
        }
    }

    /**
     * Polls immediately if either timestamp is missing. Otherwise it requires at least
     * updateIntervalMins since the last update and more than staleRetryMins since the last call.
     * For example, with a 60-minute interval and a 15-minute retry, an update 90 minutes ago and a
     * call 10 minutes ago give false, and a call 20 minutes ago gives true.
     */
    public boolean shouldPollApi(Context context) {
        final int updateIntervalMins = getUpdateIntervalMins(context);
        final int staleRetryMins = getStaleRetryMins(context);
        if (mSharedPreferences != null) {
            if (TextUtils.isEmpty(mSharedPreferences.getString(DISCOUNT_LAST_UPDATED, "")) || TextUtils.isEmpty(mSharedPreferences.getString(LAST_DISCOUNT_API_CALL, ""))) {
                return true;
            } else {
                //load values
                mLastDiscountUpdate = getUpdatedTime(DISCOUNT_LAST_UPDATED);
                mLastDiscountApiCall = getUpdatedTime(LAST_DISCOUNT_API_CALL);
            }
        }

        DateTime nowDateTime = new DateTime();
        // Whole minutes only, so 59.9 minutes counts as 59.
        final int minutesFromLastUpdate = (int) new Duration(mLastDiscountUpdate, nowDateTime).getStandardMinutes();
        if (minutesFromLastUpdate < updateIntervalMins) {
            return false;
        }
        //time since last update has exceeded the desired interval.  Now compare the last --retry stale-- time
        final long minutesFromLastApiHit = new Duration(mLastDiscountApiCall, nowDateTime).getStandardMinutes();
        return minutesFromLastApiHit > staleRetryMins;
    }

    /**
     * Whether the discount API should be polled for the given policy holder, using keys
     * suffixed with the policy holder id.
     */
    public boolean shouldPollDiscountApiForOtherPolicyHolders(Context context, long policyHolderId) {
        final int updateIntervalMins = getUpdateIntervalMins(context);
        final int staleRetryMins = getStaleRetryMins(context);
        String discountLastUpdateKey = DISCOUNT_LAST_UPDATED;
        String lastApiCallKey = LAST_DISCOUNT_API_CALL;
        if (mSharedPreferences != null) {
            // The presence check uses the key with the policy holder id appended, and the values
            // are then loaded through GeneralUtils.concatLong of the id and the key.
            if (TextUtils.isEmpty(mSharedPreferences.getString(discountLastUpdateKey + policyHolderId, ""))
                    || TextUtils.isEmpty(mSharedPreferences.getString(lastApiCallKey + policyHolderId, ""))) {
                return true;
            } else {
                //load values
                mLastDiscountUpdate = getUpdatedTime(GeneralUtils.concatLong(policyHolderId, discountLastUpdateKey));
                mLastDiscountApiCall = getUpdatedTime(GeneralUtils.concatLong(policyHolderId, lastApiCallKey));
            }
        }

        DateTime nowDateTime = new DateTime();
        final int minutesFromLastUpdate = (int) new Duration(mLastDiscountUpdate, nowDateTime).getStandardMinutes();
        if (minutesFromLastUpdate < updateIntervalMins) {
            return false;
        }
        //time since last update has exceeded the desired interval.  Now compare the last --retry stale-- time
        final long minutesFromLastApiHit = new Duration(mLastDiscountApiCall, nowDateTime).getStandardMinutes();
        return minutesFromLastApiHit > staleRetryMins;
    }

    /**
     * Holds one listener only, and a new one replaces the previous one.
     */
    public void subscribeToDiscountUpdates(DiscountSubscriber discountSubscriber) {
        mDiscountSubscriber = discountSubscriber;
    }

    /**
     * Returns the raw subject rather than a typed stream.
     */
    public Observable subscribeToDiscountUpdates() {
        return responseSubject;
    }

}
