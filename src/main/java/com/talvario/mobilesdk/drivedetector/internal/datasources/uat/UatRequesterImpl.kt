/*
 * Registers and removes Google Play services activity transition updates, which are delivered to a
 * broadcast PendingIntent, and only acts when the ACTIVITY_RECOGNITION permission is granted.
 * requestUat turns the configured transitions text into an ActivityTransitionRequest and suspends
 * until the returned Task finishes. unrequestUat removes updates for the same lazily built
 * PendingIntent, so the removal targets what the request registered. Failures in both paths are
 * logged rather than thrown, after propagateCancellation has run on the error.
 */
package com.talvario.mobilesdk.drivedetector.internal.datasources.uat

import android.Manifest
import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import com.talvario.mobilesdk.drivedetector.internal.sdkconfiguration.ConfigurationSnapshot
import com.talvario.mobilesdk.drivedetector.internal.util.uatRequesterConfig
import com.talvario.mobilesdk.drivedetector.logger.tminternal.logger
import com.talvario.mobilesdk.drivedetector.util.tminternal.buildversion.BuildVersion
import com.talvario.mobilesdk.drivedetector.util.tminternal.logging.propagateCancellation
import com.talvario.mobilesdk.drivedetector.util.tminternal.permission.PermissionChecker
import com.google.android.gms.location.ActivityRecognitionClient
import com.google.android.gms.location.ActivityTransitionRequest
import kotlinx.coroutines.tasks.await

internal class UatRequesterImpl(
    context: Context,
    private val activityRecognitionClient: ActivityRecognitionClient,
    private val buildVersion: BuildVersion,
    private val permissionChecker: PermissionChecker,
    config: ConfigurationSnapshot,
    private val activityTransitionParser: ActivityTransitionParser
) : UatRequester {

    private val log = logger("DD.UatRequester")

    /**
     * Only the UAT section of the snapshot is kept; its transitions text is parsed again on every
     * request rather than once here.
     */
    private val config = config.sdkConfiguration.uatRequesterConfig

    /**
     * Built on first use and then reused, so the request and the removal both pass the same
     * PendingIntent instance.
     */
    private val pendingIntent: PendingIntent by lazy {
        UatBroadcastReceiver.getPendingIntent(context)
    }

    /**
     * The lint check is suppressed here because both public entry points check the permission
     * before calling these helpers.
     */
    @SuppressLint("MissingPermission")
    private suspend fun doRequestUat() {
        val transitions = activityTransitionParser.parse(config.transitions)
        val request = ActivityTransitionRequest(transitions.toList())

        activityRecognitionClient
            .requestActivityTransitionUpdates(request, pendingIntent)
            .await()
    }

    @SuppressLint("MissingPermission")
    private suspend fun doUnrequestUat() {
        activityRecognitionClient
            .removeActivityTransitionUpdates(pendingIntent)
            .await()
    }

    private fun haveRequiredPermission(): Boolean {
        return permissionChecker.hasPermission(Manifest.permission.ACTIVITY_RECOGNITION)
    }

    /**
     * A missing permission only logs a warning and returns, and a failed registration is logged,
     * so callers get no error either way.
     */
    override suspend fun requestUat() {
        if (!haveRequiredPermission()) {
            log.w("No permission for Uat")
            return
        }

        val context = mapOf("transitions" to config.transitions)
        try {
            log.i("Requesting Uat", context)
            doRequestUat()
            log.d("Requested Uat", context)
        } catch (t: Throwable) {
            // Catching Throwable also catches coroutine cancellation, so propagateCancellation
            // runs on it before anything is logged.
            t.propagateCancellation()
            log.e("Failed requesting Uat", context, t)
        }
    }

    override suspend fun unrequestUat() {
        // Unlike requestUat, a missing permission returns here without logging anything.
        if (!haveRequiredPermission()) return

        try {
            log.i("Cancelling Uat")
            doUnrequestUat()
            log.d("Cancelled Uat")
        } catch (t: Throwable) {
            t.propagateCancellation()
            log.e("Failed to cancel Uat", throwable = t)
        }
    }
}
