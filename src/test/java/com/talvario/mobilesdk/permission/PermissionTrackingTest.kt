/*
 * Robolectric tests of permission tracking. The manager, observer, watcher and checker are wired
 * by hand through their factories around a fixed required list (fine and background location) and
 * one optional permission (activity recognition). Grants go through the shadow application. The
 * manager picks them up only when it is created or refreshed, and a waiting watcher finishes once
 * a refresh shows the grant.
 */
package com.talvario.mobilesdk.permission

import android.Manifest.permission.ACCESS_BACKGROUND_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.ACTIVITY_RECOGNITION
import android.app.Application
import com.talvario.mobilesdk.drivedetector.util.internal.permission.DefaultPermissionChecker_Factory
import com.talvario.mobilesdk.drivedetector.util.tminternal.permission.withPermissions
import com.talvario.mobilesdk.permission.internal.PermissionManagerImpl_Factory
import com.talvario.mobilesdk.permission.internal.PermissionObserverImpl_Factory
import com.talvario.mobilesdk.permission.internal.PermissionWatcherImpl_Factory
import com.talvario.mobilesdk.permission.tminternal.PermissionStatus
import com.talvario.mobilesdk.permission.tminternal.RequiredPermissionManager
import javax.inject.Provider
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PermissionTrackingTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Statuses come out in this order: required first, then optional, each in list order.
     */
    private val required = object : RequiredPermissionManager {
        override val requiredPermissions = listOf(ACCESS_FINE_LOCATION, ACCESS_BACKGROUND_LOCATION)
        override val optionalPermissions = listOf(ACTIVITY_RECOGNITION)
    }
    private val checker = DefaultPermissionChecker_Factory.create(Provider { app }).get()!!
    private val managerFactory = PermissionManagerImpl_Factory.create(Provider { required }, Provider { checker })

    @Test
    fun statusesListRequiredThenOptionalAndRefreshPicksUpGrants() = runBlocking<Unit> {
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION)
        val manager = managerFactory.get()
        // Each status reads as name, required, granted. Fine location is required and granted,
        // background location is required but not yet granted, and activity recognition is
        // optional and not granted.
        val observed = PermissionObserverImpl_Factory.create(Provider { manager }).get().observePermissions().first()
        assertEquals(
            listOf(
                PermissionStatus(ACCESS_FINE_LOCATION, true, true),
                PermissionStatus(ACCESS_BACKGROUND_LOCATION, true, false),
                PermissionStatus(ACTIVITY_RECOGNITION, false, false),
            ),
            observed,
        )
        // Only a required permission that is not granted counts as missing.
        assertEquals(listOf(ACCESS_BACKGROUND_LOCATION), observed.filter { it.missing }.map { it.name })

        shadowOf(app).grantPermissions(ACCESS_BACKGROUND_LOCATION)
        // Index 1 is background location; the manager still holds the list it read at creation, so
        // the new grant is not seen yet.
        assertFalse(manager.permissions.first()[1].granted) // polled, not live
        manager.refreshPermissions()
        assertEquals(true, manager.permissions.first()[1].granted)
    }

    @Test
    fun watcherWaitsForTheGrantAndPermissionGateThrowsWhileAnyIsMissing() = runBlocking<Unit> {
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION)
        val manager = managerFactory.get()
        val watcher = PermissionWatcherImpl_Factory.create(Provider { manager }, Provider { checker }).get()
        // Fine location was granted before the manager was created, so this wait ends within the
        // timeout.
        withTimeout(1_000) { watcher.waitForPermission(listOf(ACCESS_FINE_LOCATION)) }

        val waiting = async { watcher.waitForPermission(listOf(ACCESS_BACKGROUND_LOCATION)) }
        // Ten yields give the async body time to start and suspend on the missing permission.
        repeat(10) { yield() }
        assertFalse(waiting.isCompleted)
        shadowOf(app).grantPermissions(ACCESS_BACKGROUND_LOCATION)
        // refreshPermissions publishes the new grant, which lets waiting finish within the
        // timeout.
        manager.refreshPermissions()
        withTimeout(1_000) { waiting.await() }

        // withPermissions returns the block's value when every listed permission is granted; fine
        // location was granted at the start.
        assertEquals("ran", checker.withPermissions(listOf(ACCESS_FINE_LOCATION)) { "ran" })
        assertThrows(IllegalArgumentException::class.java) {
            // Activity recognition is never granted in this test, so one missing permission in the
            // list makes the call throw IllegalArgumentException.
            checker.withPermissions(listOf(ACCESS_FINE_LOCATION, ACTIVITY_RECOGNITION)) { "ran" }
        }
    }
}
