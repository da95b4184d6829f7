package com.talvario.mobilesdk.crash

import com.talvario.mobilesdk.core.CoreAuthTest
import com.talvario.mobilesdk.core.api.CmtCoreConfiguration
import com.talvario.mobilesdk.core.api.auth.model.AuthenticationState
import com.talvario.mobilesdk.core.api.auth.model.UserIdentifier
import com.talvario.mobilesdk.core.internal.BackoffDelay
import com.talvario.mobilesdk.core.internal.CoreAsyncInitializerImpl
import com.talvario.mobilesdk.crash.api.crashmanagement.model.CrashConfirmation
import com.talvario.mobilesdk.crash.internal.CrashAssistApi
import com.talvario.mobilesdk.crash.internal.CrashModule
import com.talvario.mobilesdk.crash.internal.CrashRepositoryImpl
import com.talvario.mobilesdk.crash.internal.CrashTriageRepositoryImpl
import com.talvario.mobilesdk.crash.internal.toCrashInfo
import com.talvario.mobilesdk.crash.internal.toEntity
import com.talvario.mobilesdk.util.tminternal.util.ClocksImpl
import com.talvario.mobilesdk.util.tminternal.util.DispatchersImpl
import com.talvario.stubserver.StubServer
import java.security.Security
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

/**
 * A crash the stand-in reports is read from accidents, stored in the crash database and read
 * back, and the driver's
 * answers are sent back through the triage repository over the core's authenticated client.
 */
@RunWith(RobolectricTestRunner::class)
class CrashTriageTest {
    @After
    fun tearDown() {
        StubServer.stop()
    }

    @Test
    fun crashIsReadTriagedAndSent() = runBlocking {
        if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(CoreAuthTest.MemoryKeyStoreProvider())
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver,
            android.provider.Settings.Secure.ANDROID_ID, "5f0c2b9a1d3e4f67")
        val base = "http://127.0.0.1:${StubServer.start(0)}/"
        val initializer = CoreAsyncInitializerImpl()
        val core = BackoffDelay.createFactory().create(RuntimeEnvironment.getApplication(),
            CmtCoreConfiguration("test-key", base), initializer)
        initializer.start(core)
        core.authenticationManager.register(UserIdentifier.Email("dee@example.com"), "reg-4")
        val user = withTimeout(5000) { core.authenticationManager.state.first { it is AuthenticationState.LoggedIn } }
            as AuthenticationState.LoggedIn
        // The stand-in opens an accident for an impact alert.
        core.okHttpClient.newCall(Request.Builder()
            .url(base + "impact-alert-proxy/v1/companies/1/drivers/${user.userId}/impact-alerts")
            .post("""{"phone_impact_id":"imp-1","phone_ts":1700000000}""".toRequestBody("application/json".toMediaType()))
            .build()).execute().use { assertEquals(true, it.isSuccessful) }

        val api = Retrofit.Builder().baseUrl(base).client(core.okHttpClient)
            .addConverterFactory(Json { ignoreUnknownKeys = true }.asConverterFactory("application/json".toMediaType()))
            .build().create(CrashAssistApi::class.java)
        // The accident is stored in the crash database as CrashModule builds it, and read back.
        val database = CrashModule.provideCrashDatabase(RuntimeEnvironment.getApplication())
        val crashes = CrashRepositoryImpl(api, database.crashDao(), database.roadsideServiceDao(), core.cmtIdProvider, DispatchersImpl())
        crashes.refresh()
        assertEquals(1, crashes.getCrashes().first().size)
        val crash = database.crashDao().observeIds().first().single().toCrashInfo()
        assertEquals(CrashConfirmation.UNSET, crash.confirmed)

        val triage = CrashTriageRepositoryImpl(api, ClocksImpl(), core.cmtIdProvider, DispatchersImpl())
        triage.startEscalation(crash, true)
        triage.stopEscalation(crash, true)
        val sent = api.getAccidents("c-2").accidents.single().toEntity().toCrashInfo()
        assertEquals(CrashConfirmation.CONFIRMED, sent.confirmed)
        assertEquals("EMS_PENDING", api.getAccidents("c-3").accidents.single().escalationState)
    }
}
