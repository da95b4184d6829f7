package com.talvario.mobilesdk.permission.internal

import com.talvario.mobilesdk.drivedetector.util.tminternal.ticker.exponentialBackoffTicker
import com.talvario.mobilesdk.permission.tminternal.PermissionManager
import com.talvario.mobilesdk.permission.tminternal.PermissionObserver
import com.talvario.mobilesdk.permission.tminternal.PermissionStatus
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.launch

/**
 * Implementation of PermissionObserver. This implementation does the following:
 *  - Subscribes to the given PermissionManager's permissions flow and forwards updates to our own channel
 *  - Subscribes to a ticker and calls the permission manager's refreshPermissions method
 *
 *  @param permissionManager The permission manager whose permissions are observed and refreshed.
 */

class PermissionObserverImpl(private val permissionManager: PermissionManager) : PermissionObserver {

    // Back off to 15 minutes

    private val pollingTicker: Flow<Unit> = exponentialBackoffTicker(INITIAL_DELAY_MILLIS, BACKOFF_MULTIPLIER, MAX_DELAY_MILLIS)

    /**
     * Each collector gets its own ticker, so refreshes repeat per active collector; cancelling the
     * collector stops both.
     */
    override fun observePermissions(): Flow<List<PermissionStatus>> = channelFlow {
        // Launched as a child so ticking runs alongside the suspending collect below.
        launch {
            pollingTicker.collect {
                permissionManager.refreshPermissions()
            }
        }
        permissionManager.permissions.collect {
            send(it)
        }
    }
    companion object {
        /**
         * 5,000 ms doubled eight times is 1,280,000 ms, beyond the 900,000 ms cap, so the delay
         * stops growing after eight doublings.
         */
        private val INITIAL_DELAY_MILLIS = TimeUnit.SECONDS.toMillis(5)
        private val MAX_DELAY_MILLIS = TimeUnit.MINUTES.toMillis(15)
        private const val BACKOFF_MULTIPLIER = 2.0
    }
}
