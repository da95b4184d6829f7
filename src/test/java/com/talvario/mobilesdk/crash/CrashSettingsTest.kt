package com.talvario.mobilesdk.crash

import com.talvario.mobilesdk.core.CoreAuthTest
import com.talvario.mobilesdk.core.api.CmtCoreConfiguration
import com.talvario.mobilesdk.core.api.auth.model.UserIdentifier
import com.talvario.mobilesdk.core.internal.BackoffDelay
import com.talvario.mobilesdk.core.internal.CoreAsyncInitializerImpl
import com.talvario.mobilesdk.crash.api.settings.model.CrashDetectionStatus
import com.talvario.mobilesdk.crash.internal.CrashSettingsApi
import com.talvario.mobilesdk.crash.internal.CrashModule
import com.talvario.mobilesdk.crash.internal.CrashSettingsManagerImpl
import com.talvario.mobilesdk.crash.internal.CrashSettingsRepositoryImpl
import com.talvario.mobilesdk.util.tminternal.util.DispatchersImpl
import com.talvario.stubserver.StubServer
import java.security.Security
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

/**
 * Crash settings refresh against the stand-in: the account flag comes from driver-settings over
 * the core's authenticated client, the device flag is set locally in the crash database as CrashModule
 * builds it.
 */
@RunWith(RobolectricTestRunner::class)
class CrashSettingsTest {
    @After
    fun tearDown() {
        StubServer.stop()
    }

    @Test
    fun refreshTurnsDetectionOnAndOff() = runBlocking {
        if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(CoreAuthTest.MemoryKeyStoreProvider())
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver,
            android.provider.Settings.Secure.ANDROID_ID, "5f0c2b9a1d3e4f67")
        val base = "http://127.0.0.1:${StubServer.start(0)}/"
        val initializer = CoreAsyncInitializerImpl()
        val core = BackoffDelay.createFactory().create(RuntimeEnvironment.getApplication(),
            CmtCoreConfiguration("test-key", base), initializer)
        initializer.start(core)
        core.authenticationManager.register(UserIdentifier.Email("bob@example.com"), "reg-2")

        val api = Retrofit.Builder().baseUrl(base).client(core.okHttpClient)
            .addConverterFactory(Json { ignoreUnknownKeys = true }.asConverterFactory("application/json".toMediaType()))
            .build().create(CrashSettingsApi::class.java)
        val settings = CrashSettingsManagerImpl(CrashSettingsRepositoryImpl(CrashModule.provideCrashSettingsDao(
            CrashModule.provideCrashDatabase(RuntimeEnvironment.getApplication())), api, core.cmtIdProvider, DispatchersImpl()))
        // Nothing stored yet: the account is unknown and the device counts as enabled.
        assertEquals(CrashDetectionStatus(null, true), settings.crashDetectionStatus.first())

        StubServer.driverCrashEligible = true
        settings.refresh()
        assertEquals(CrashDetectionStatus(true, true), settings.crashDetectionStatus.first())

        StubServer.driverCrashEligible = false
        settings.refresh()
        settings.enableDevice(false)
        assertEquals(CrashDetectionStatus(false, false), settings.crashDetectionStatus.first())
    }
}
