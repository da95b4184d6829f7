/*
 * Asks ActivityManager for this app's most recent recorded process exit and turns it into a
 * ProcessExitDetail, with the reason code converted to text by the mapper.
 */
package com.talvario.mobilesdk.drivedetector.internal.environment.lastprocessexit

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.ApplicationExitInfo
import android.content.Context

/**
 * The NewApi lint check is silenced because LastProcessExitModule creates this class only on
 * Android 30 or newer.
 */
@SuppressLint("NewApi")
internal class ProcessExitDetailProviderImpl(
    private val context: Context,
    private val activityManager: ActivityManager,
    private val applicationExitInfoReasonMapper: ApplicationExitInfoReasonMapper
) : ProcessExitDetailProvider {

    private fun toProcessExitDetail(exitInfo: ApplicationExitInfo): ProcessExitDetail {
        return ProcessExitDetail(
            reason = applicationExitInfoReasonMapper.mapReasonToString(exitInfo.reason),
            description = exitInfo.description.orEmpty(),
            timestamp = exitInfo.timestamp
        )
    }

    override fun getLastProcessExitDetail(): ProcessExitDetail? {
        // Pid 0 asks for every process of the package, and maxNum 1 keeps only the newest entry.
        val exitInfoList = activityManager.getHistoricalProcessExitReasons(context.packageName, 0, 1)
        // An empty history gives null.
        return exitInfoList.firstOrNull()?.let { exitInfo -> toProcessExitDetail(exitInfo) }
    }
}
