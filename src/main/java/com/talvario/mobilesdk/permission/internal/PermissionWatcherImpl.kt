/*
 * Suspends the caller until all listed permissions are granted. When the checker finds one
 * missing, a polling job asks the manager to refresh on each ticker emission, while the caller
 * waits on the manager's permissions flow. The first emission with no listed permission ungranted
 * ends the wait and cancels polling.
 */
package com.talvario.mobilesdk.permission.internal

import com.talvario.mobilesdk.drivedetector.util.tminternal.permission.PermissionChecker
import com.talvario.mobilesdk.drivedetector.util.tminternal.ticker.exponentialBackoffTicker
import com.talvario.mobilesdk.permission.tminternal.PermissionManager
import com.talvario.mobilesdk.permission.tminternal.PermissionWatcher
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

internal class PermissionWatcherImpl(
    private val permissionManager: PermissionManager,
    private val permissionChecker: PermissionChecker
) : PermissionWatcher {

    private val pollingTicker = exponentialBackoffTicker(INITIAL_DELAY_MILLIS, BACKOFF_MULTIPLIER, MAX_DELAY_MILLIS)

    override suspend fun waitForPermission(permissions: List<String>) {
        // With nothing missing it returns at once, with no polling.
        if (permissions.any { !permissionChecker.hasPermission(it) }) {
            pollUntilNothingMissing(permissions)
        }
    }

    private suspend fun pollUntilNothingMissing(permissions: List<String>) {
        return coroutineScope {
            val pollingJob = launch {
                pollingTicker.collect {
                    permissionManager.refreshPermissions()
                }
            }
            // Wait until none of the required permissions is reported as not granted.
            permissionManager.permissions.filter {
                // A listed name absent from the emission is not counted as missing, so for [A, B]
                // an emission holding only granted A ends the wait.
                !it.any { permission -> !permission.granted && permissions.contains(permission.name) }
            }.first()

            // coroutineScope waits for its children, so the call cannot return while the polling
            // job is still running.
            pollingJob.cancel()
        }
    }

    companion object {
        private val INITIAL_DELAY_MILLIS = TimeUnit.SECONDS.toMillis(5)
        private const val BACKOFF_MULTIPLIER = 2.0
        private val MAX_DELAY_MILLIS = TimeUnit.MINUTES.toMillis(15)
    }
}
