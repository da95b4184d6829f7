package com.talvario.sdk

import com.talvario.sdk.util.Sp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The program start: Sdk.init as the app calls it (DwApplication.initializeSdk), against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class SdkInitTest {

    @Test
    fun initBuildsTheSdkWithTheAppsConfiguration() {
        val base = SdkTestEnv.start()
        val app = RuntimeEnvironment.getApplication()
        assertTrue(Sdk.isInitialized())
        Sdk.throwIfNotInitialized()
        // The component holds the app's configuration, and the SDK configuration took its endpoint
        // and API key.
        val component = SdkComponentImpl.instance
        assertEquals(base, component.serviceConfiguration.endpoint)
        val configuration = AppConfiguration.getConfiguration(app)
        assertEquals(base, configuration.endpoint)
        assertEquals("test-api-key", configuration.apiKey)
        // The first start is recorded once: the flag is cleared in the persisted storage.
        assertFalse(Sp.getPersisted(app).getBoolean("SDK_FIRST_INSTALL", true))
    }

    @Test
    fun aLaterInitChangesNothing() {
        val base = SdkTestEnv.start()
        val app = RuntimeEnvironment.getApplication()
        val component = SdkComponentImpl.instance
        // e.g. a receiver that starts the SDK again with another configuration
        Sdk.init(app, SdkTestEnv.configuration(app, "http://127.0.0.1:1"))
        assertSame(component, SdkComponentImpl.instance)
        assertEquals(base, component.serviceConfiguration.endpoint)
    }
}
