/*
 * Runs the crash component end to end over a started core and StubServer. An impact emitted on the
 * sensor engine flow is sent to the server, the resulting crash is stored and exposed through
 * crashManager, and the driver's confirmation and help request are sent. A component rebuilt over
 * the same database must then refuse the opposite answer. A second test checks that a roadside
 * service dropped from the server's list is no longer offered after a refresh. startCrash in the
 * companion builds everything on the caller's scope, and tearDown cancels that scope and stops the
 * server.
 */
package com.talvario.mobilesdk.crash

import com.dratetec.mobilesdk.sensorengineinterface.tminternal.impact.SensorEngineImpactData
import com.dratetec.mobilesdk.sensorengineinterface.tminternal.impact.SensorEngineImpactManager
import com.talvario.mobilesdk.core.CoreAuthTest
import com.talvario.mobilesdk.core.api.CmtCoreConfiguration
import com.talvario.mobilesdk.core.api.auth.model.UserIdentifier
import com.talvario.mobilesdk.core.internal.BackoffDelay
import com.talvario.mobilesdk.core.internal.CoreAsyncInitializerImpl
import com.talvario.mobilesdk.crash.api.crashmanagement.model.Crash
import com.talvario.mobilesdk.crash.api.crashmanagement.model.CrashConfirmation
import com.talvario.mobilesdk.crash.api.crashmanagement.model.EscalationState
import com.talvario.mobilesdk.crash.api.roadside.model.RoadsideServiceType
import com.talvario.mobilesdk.crash.internal.CrashComponent
import com.talvario.mobilesdk.crash.internal.CrashComponentFactoryHolder
import com.talvario.mobilesdk.crash.internal.CrashInitializer
import com.talvario.mobilesdk.crash.tminternal.CmtCrashConfiguration
import com.talvario.mobilesdk.internalcoreapi.tminternal.push.CmtPushDispatcher
import com.talvario.mobilesdk.internalcoreapi.tminternal.push.CmtPushMessage
import com.talvario.stubserver.StubServer
import java.security.Security
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The crash component as the crash initializer builds it, over the core's authenticated client and
 * the stand-in: an impact from the sensor engine is sent, the accident the stand-in opens is stored
 * in the crash database, and the driver's answers are sent back.
 */
@RunWith(RobolectricTestRunner::class)
class CrashTriageTest {
    /**
     * The component's background work runs here. SupervisorJob keeps one failing child from
     * cancelling the others, and tearDown cancels them all.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    @After
    fun tearDown() {
        scope.cancel()
        StubServer.stop()
    }

    @Test
    @Suppress("UNCHECKED_CAST")
    fun impactIsSentStoredTriagedAndSent() = runBlocking {
        // replay = 1 keeps the emitted sequence for a collector that subscribes after emit, and it
        // lets emit return without waiting.
        val impacts = MutableSharedFlow<Flow<SensorEngineImpactData>>(replay = 1)
        val crash = startCrash("dee@example.com", "reg-4", scope, impacts = impacts)
        val now = System.currentTimeMillis()
        // now / 1000 - 2 and now - 2000 name the same moment 2 s ago, in seconds and in
        // milliseconds. 42 is the id checked in the alert below.
        impacts.emit(flowOf(SensorEngineImpactData(1, 42L, 3.5, 120L, now / 1000 - 2, now - 2000, now,
            "[]", "1", "default", "1", "phone")))

        val crashes = crash.crashManager.crashes as Flow<List<Crash>>
        // Waits up to 20 s for the first non-empty list, and single() requires exactly one crash.
        val stored = withTimeout(20_000) { crashes.first { it.isNotEmpty() } }.single()
        assertEquals(CrashConfirmation.UNSET, stored.confirmed)
        // Read under the StubServer class lock because the server thread appends alerts. Exactly
        // one alert must have arrived.
        val alert = synchronized(StubServer::class.java) { StubServer.impactAlerts.single() }
        assertEquals(42, ((alert["impact"] as Map<*, *>)["phone_impact_id"] as Number).toInt())

        crash.crashTriageManager.confirmCrash(stored.crashId, true)
        crash.crashTriageManager.requestHelp(stored.crashId, true)
        // Both answers must reach the stored crash, which shows escalation EMS_PENDING and
        // confirmation CONFIRMED.
        val sent = withTimeout(5_000) { crashes.first { it.single().escalationState == EscalationState.EMS_PENDING } }
        assertEquals(CrashConfirmation.CONFIRMED, sent.single().confirmed)

        // after a restart (a new component over the same database) the stored answer holds: the opposite one is refused
        val restarted = CrashComponentFactoryHolder.create().create(crash.crashConfiguration, crash.idProvider,
            crash.pushDispatcher, crash.apiLoggerFactory, crash.networkErrorExtractor,
            crash.sensorEngineImpactManager, crash.context, crash.okHttpClient).crashTriageManager
        // The rebuilt component reads the stored CONFIRMED answer, so confirming false fails with
        // the message "Conflicting confirmCrash".
        assertEquals("Conflicting confirmCrash", runCatching { restarted.confirmCrash(stored.crashId, false) }.exceptionOrNull()?.message)
    }

    @Test
    fun withdrawnRoadsideServiceIsNoLongerOffered() = runBlocking {
        val roadside = startCrash("eve@example.com", "reg-5", scope).roadsideServiceManager
        synchronized(StubServer::class.java) {
            // Both services start available. Removing index 1 drops TOW, so only EMS should remain
            // after the second refresh.
            StubServer.roadsideServices += listOf(mapOf("id" to "EMS", "status" to "available"), mapOf("id" to "TOW", "status" to "available"))
        }
        roadside.refreshAvailableServices()
        synchronized(StubServer::class.java) { StubServer.roadsideServices.removeAt(1) }
        roadside.refreshAvailableServices()
        // Only the first emission of availableServices, called with an empty string, is checked.
        assertEquals(listOf(RoadsideServiceType.EMS), roadside.availableServices("").first())
    }

    companion object {
        /**
         * Starts the core against a fresh stand-in, registers a driver and builds the crash
         * component through CrashInitializer on [scope] (the overload the guarded one runs). WorkManager
         * is left to App Startup, so here the daily settings refresh is not scheduled (logged).
         */
        fun startCrash(email: String, registration: String, scope: CoroutineScope,
                       impacts: Flow<Flow<SensorEngineImpactData>> = MutableSharedFlow(),
                       pushes: Flow<CmtPushMessage> = MutableSharedFlow()): CrashComponent = runBlocking {
            // Adds the same in-memory keystore provider as the core tests, but only if no
            // AndroidKeyStore provider is registered yet.
            if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(CoreAuthTest.MemoryKeyStoreProvider())
            val app = RuntimeEnvironment.getApplication()
            // Seeds ANDROID_ID as the core tests do, since the core derives its device id from it.
            android.provider.Settings.Secure.putString(app.contentResolver,
                android.provider.Settings.Secure.ANDROID_ID, "5f0c2b9a1d3e4f67")
            // Each call starts a fresh server on a free port, and the crash configuration uses the
            // same base URL as the core.
            val base = "http://127.0.0.1:${StubServer.start(0)}/"
            val initializer = CoreAsyncInitializerImpl()
            val core = BackoffDelay.createFactory().create(app, CmtCoreConfiguration("test-key", base), initializer)
            // The core must be fully started and a driver registered before the crash component is
            // built on its authenticated client.
            initializer.start(core)
            core.authenticationManager.register(UserIdentifier.Email(email), registration)
            // The push and impact sources are one-property objects over the given flows, so tests
            // drive them by emitting into those flows.
            CrashInitializer.initCrash(CmtCrashConfiguration(base), core.cmtIdProvider,
                object : CmtPushDispatcher { override val pushMessages = pushes },
                core.cmtApiLoggerFactory, core.cmtNetworkErrorExtractor,
                object : SensorEngineImpactManager { override val impactSequences = impacts },
                app, core.okHttpClient, scope)
        }
    }
}
