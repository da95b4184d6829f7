/*
 * Decorates another activity wrapper so that every returned flow first calls
 * permissionWatcher.waitForPermission with the delegate's permissions. Only after that call
 * returns is the delegate's flow collected, because onStart runs before the upstream is
 * subscribed. As a result, the delegate's observe calls only build flows here, and any work they
 * start on collection happens after the wait.
 */
package com.talvario.mobilesdk.drivedetector.internal.datasources.activity

import com.talvario.mobilesdk.permission.tminternal.PermissionWatcher
import com.talvario.mobilesdk.drivedetector.internal.datasources.uat.OsActivityTransitionResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onStart

/**
 * Implementation of [ActivityRecognitionWrapper] that waits for permissions before starting observing.
 */
internal class PermissionAwareActivityWrapper(
    @ActivityModule.RetryingWrapper
    private val delegate: ActivityRecognitionWrapper,
    private val permissionWatcher: PermissionWatcher
) : ActivityRecognitionWrapper {
    /**
     * Copied from the delegate at construction, so the wait checks the same permission list the
     * delegate declares.
     */
    override val permissionsNeeded: List<String> = delegate.permissionsNeeded

    /**
     * Retries inside the delegate resubscribe only the flow upstream of onStart, so they do not
     * repeat the wait. Each fresh collection of this flow does repeat it.
     */
    override fun observeActivityUpdates(intervalMillis: Long): Flow<OsActivityRecognitionResult> =
        delegate.observeActivityUpdates(intervalMillis)
            .onStart { permissionWatcher.waitForPermission(permissionsNeeded) }

    override fun observeActivityUpdatesForTuple(intervalMillis: Long): Flow<OsActivityRecognitionResult> =
        delegate.observeActivityUpdatesForTuple(intervalMillis)
            .onStart { permissionWatcher.waitForPermission(permissionsNeeded) }

    /**
     * Uses the same permission gate for transition updates, with batchUpdates passed through
     * unchanged.
     */
    override fun observeActivityTransitionUpdatesForTuple(batchUpdates: Boolean): Flow<OsActivityTransitionResult> =
        delegate.observeActivityTransitionUpdatesForTuple(batchUpdates)
            .onStart { permissionWatcher.waitForPermission(permissionsNeeded) }
}
