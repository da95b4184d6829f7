/*
 * Decides whether the stored start-recording timestamp has passed. It writes an info log only when
 * that answer differs from the logged state kept in the data store, then stores the new state.
 */
package com.talvario.sdk.internal.profile

import com.talvario.sdk.CLogUtils
import com.talvario.sdk.CLog
import com.talvario.sdk.CoreProfileDataStore
import com.talvario.sdk.util.TimeZoneUtils
import java.util.Date

internal class StartRecordingDatePassedCalculator(private val coreProfileDataStore: CoreProfileDataStore) {
    fun hasStartRecordingDatePassed(): Boolean {
        val recordingDate = coreProfileDataStore.getRecordingStartDate()
        val isAfterRecordingDate =
            recordingDate <= 0 || recordingDate < System.currentTimeMillis()
        CLogUtils.logVerbose(
            "isAfterStartRecordingDate ",
            "UserManager",
            isAfterRecordingDate
        )
        if (coreProfileDataStore.isRecordingStartDateAvailable() && coreProfileDataStore.hasLoggedRecordingStartDate(
                !isAfterRecordingDate
            ) != isAfterRecordingDate
        ) {
            CLog.i(
                "UserManager",
                "User start_recording_date has ${if (isAfterRecordingDate) "passed" else "not passed"}. start_recording_date is set to ${
                    TimeZoneUtils.ISO_8610_DATEFORMAT.format(
                        Date(
                            recordingDate
                        )
                    )
                }"
            )
            coreProfileDataStore.setRecordingStartLogged(isAfterRecordingDate)
        }
        return isAfterRecordingDate
    }

    companion object
}
