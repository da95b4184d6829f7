/*
 * Turns the stored expiration timestamp into whole days left, rounded up. It writes an info log
 * only when the expired state differs from what the data store records as already logged, then
 * records the new state.
 */
package com.talvario.sdk.internal.profile

import com.talvario.sdk.CLog
import com.talvario.sdk.CoreProfileDataStore
import com.talvario.sdk.util.TimeZoneUtils
import java.util.Date

internal class DaysRemainingInTrialCalculator(
    private val coreProfileDataStore: CoreProfileDataStore
) {
    fun calculate(): Int {
        val expTime = coreProfileDataStore.getExpirationTimeStamp()
        // A zero timestamp means no expiration, so the trial is reported as unlimited.
        val daysRemaining = if (expTime == 0L) {
            Integer.MAX_VALUE
        } else {
            val now = java.util.Date().time
            // 86400000 ms per day
            Math.ceil((expTime - now).toDouble() / 86400000L).toInt().also {
                CLog.d("UserManager", "daysRemaining=$it")
            }
        }

        val isExpired = daysRemaining < 0
        if (coreProfileDataStore.isExpirationTimeStampAvailable() && coreProfileDataStore.hasLoggedExpirationDate(!isExpired) != isExpired) {
            CLog.i(
                "UserManager",
                "User expiration_date has ${if (isExpired) "passed" else "not passed"}. expiration_date is set to ${
                    TimeZoneUtils.ISO_8610_DATEFORMAT.format(
                        java.util.Date(expTime)
                    )
                }"
            )
            coreProfileDataStore.setExpirationDateLogged(isExpired)
        }

        return daysRemaining
    }

    companion object
}
