package com.talvario.mobilesdk.crash

import com.talvario.mobilesdk.crash.api.settings.model.CrashDetectionStatus
import com.talvario.mobilesdk.internalcoreapi.tminternal.push.CmtPushMessage
import com.talvario.stubserver.StubServer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Crash settings through the crash component: its start-up sync reads the account flag from
 * driver-settings, an eligibility push makes it read the flag again, and the device flag is set
 * locally in the crash database.
 */
@RunWith(RobolectricTestRunner::class)
class CrashSettingsTest {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    @After
    fun tearDown() {
        scope.cancel()
        StubServer.stop()
    }

    @Test
    @Suppress("UNCHECKED_CAST")
    fun refreshTurnsDetectionOnAndOff() = runBlocking {
        val pushes = MutableSharedFlow<CmtPushMessage>(replay = 1)
        val settings = CrashTriageTest.startCrash("bob@example.com", "reg-2", scope, pushes = pushes).crashSettingsManager
        val status = settings.crashDetectionStatus as Flow<CrashDetectionStatus>
        // The stand-in starts with the driver eligible: the start-up sync turns detection on.
        withTimeout(10_000) { status.first { it == CrashDetectionStatus(true, true) } }

        StubServer.driverCrashEligible = false
        pushes.emit(CmtPushMessage("p-1", buildJsonObject {
            put("payload", buildJsonObject { put("tm_type", "CRASH_ASSIST.DRIVER_INELIGIBLE") })
        }))
        withTimeout(10_000) { status.first { it == CrashDetectionStatus(false, true) } }

        // The device flag is local: the shared status follows the crash database.
        settings.enableDevice(false)
        assertEquals(CrashDetectionStatus(false, false), withTimeout(5_000) { status.first { !it.isEnabledForDevice } })
    }
}
