/*
 * Checks the rule that decides whether crash assist is switched on, by building the app component
 * by hand over a chosen embedded company config. Each shouldEnable call installs a new
 * configuration manager in the static DwApplication slot and builds a new component. It then
 * refreshes both config providers and waits for the first value of the settings service's flow.
 * The static slot is cleared after each test so one test's config does not reach the next.
 */
package com.talvario.drivewell.features.crashAssist

import android.app.Application
import app.dormevel.AppComponent
import com.talvario.drivewell.app.DwApplication
import com.talvario.drivewell.app.configuration.ClientConfigurationManager
import com.talvario.drivewell.app.configuration.ConfigType
import com.talvario.drivewell.app.configuration.JSONClientConfiguration
import com.talvario.drivewell.common.data.service.ConfigProvider
import com.talvario.drivewell.common.di.CmtSDKModule
import com.talvario.drivewell.features.discount.di.DiscountModule
import com.talvario.drivewell.features.familysharing.di.FamilySharingModule
import dagger.hilt.android.internal.modules.ApplicationContextModule
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Whether crash assist should be on, as the app's component (AppComponent, built as MainApplication
 * builds it) decides it from the crash-assist and crash-detection configs and the user's mobile
 * number (no signed-in profile here: no number known).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CrashAssistSettingsTest {

    /**
     * The Robolectric application, passed both to the configuration manager and to the component's
     * context module.
     */
    private val app = RuntimeEnvironment.getApplication()

    /**
     * crashDetection defaults to an empty JSON object; runBlocking lets a plain test method wait
     * on the suspending flow read.
     */
    private fun shouldEnable(crashAssist: String, crashDetection: String = "{}"): Boolean = runBlocking {
        // The manager is installed before the component is built, so the providers created after
        // it read this config.
        DwApplication.mClientConfigManager = ClientConfigurationManager(app).setActiveConfiguration(
            JSONClientConfiguration(ConfigType.EMBEDDED_COMPANY_CONFIG)
                .putString("mobileui:crash_assist_config", crashAssist)
                .putString("mobileui:crash_detection", crashDetection)
        )
        // A new component per call keeps providers built for an earlier call out of the result.
        val component = AppComponent(ApplicationContextModule(app), CmtSDKModule(), DiscountModule(), FamilySharingModule())
        (component.configProviderProvider.get() as ConfigProvider<*>).refreshConfig()
        (component.secondaryConfigProvider.get() as ConfigProvider<*>).refreshConfig()
        // first() takes the service's first emitted value; the 10-second timeout turns a flow that
        // never emits into a failure rather than a hung test.
        withTimeout(10_000) { component.crashAssistSettingsServiceProvider.get().shouldEnableCrashAssist.first() }
    }

    @After
    fun clear() {
        // Resets the static manager that shouldEnable replaced.
        DwApplication.mClientConfigManager = null
    }

    @Test
    fun crashAssistNeedsAMobileNumberOnlyWhenPhoneCollectionIsOn() {
        // With collection off, no number is needed and an enabled config gives true; when
        // collection is not switched off and no number is known, the result is false.
        assertEquals(true, shouldEnable("{'enabled': true, 'phone_number_collection': {'enabled': false}}"))
        assertEquals(false, shouldEnable("{'enabled': true}"))
    }

    @Test
    fun crashDetectionAloneTurnsItOnAndNeitherLeavesItOff() {
        // Crash assist disabled but detection enabled still gives true.
        assertEquals(true, shouldEnable("{'enabled': false}", "{'enabled': true}"))
        assertEquals(false, shouldEnable("{'enabled': false}", "{'enabled': false}"))
    }
}
