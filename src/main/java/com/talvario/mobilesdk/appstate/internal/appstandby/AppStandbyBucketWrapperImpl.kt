package com.talvario.mobilesdk.appstate.internal.appstandby

import android.app.usage.UsageStatsManager

import com.talvario.mobilesdk.appstate.tminternal.appstandby.AppStandbyBucket
import com.talvario.mobilesdk.appstate.tminternal.appstandby.AppStandbyBucketWrapper

/**
 * Implementation of [AppStandbyBucketWrapper] providing app standby bucket information.
 *
 * App Standby Buckets help prioritize CPU and network resources among apps the user is
 * actively using and those they are not. The system places apps into various buckets based
 * on usage patterns.
 *
 * This implementation allows querying the current standby bucket of the application, which can
 * provide insights into how frequently the app is being used by the system's standards.
 *
 * @param usageStatsManager The system service for querying application usage statistics and
 *   standby buckets.
 */
internal class AppStandbyBucketWrapperImpl(
    private val usageStatsManager: UsageStatsManager,
) : AppStandbyBucketWrapper {

    /**
     * Gets the current [AppStandbyBucket] of the application.
     *
     * Retrieves the app standby bucket from the [usageStatsManager] and converts it
     * to the corresponding [AppStandbyBucket] value.
     *
     * @return The current [AppStandbyBucket] of the application.
     */
    override fun getCurrentBucket(): AppStandbyBucket =
        usageStatsManager.appStandbyBucket.toAppStandbyBucket()

    /**
     * Converts an integer bucket value from [UsageStatsManager] to the corresponding
     * [AppStandbyBucket] value.
     *
     * @receiver The integer bucket value.
     * @return The corresponding [AppStandbyBucket].
     */
    private fun Int.toAppStandbyBucket(): AppStandbyBucket = when (this) {
        // STANDBY_BUCKET_ACTIVE = 10
        UsageStatsManager.STANDBY_BUCKET_ACTIVE -> AppStandbyBucket.Active
        // STANDBY_BUCKET_WORKING_SET = 20
        UsageStatsManager.STANDBY_BUCKET_WORKING_SET -> AppStandbyBucket.WorkingSet
        // STANDBY_BUCKET_FREQUENT = 30
        UsageStatsManager.STANDBY_BUCKET_FREQUENT -> AppStandbyBucket.Frequent
        // STANDBY_BUCKET_RARE = 40
        UsageStatsManager.STANDBY_BUCKET_RARE -> AppStandbyBucket.Rare
        // STANDBY_BUCKET_RESTRICTED = 45
        UsageStatsManager.STANDBY_BUCKET_RESTRICTED -> AppStandbyBucket.Restricted
        else -> AppStandbyBucket.Other(this)
    }
}
