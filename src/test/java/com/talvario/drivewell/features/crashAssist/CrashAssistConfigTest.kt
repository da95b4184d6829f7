/*
 * Reads the crash-assist config through an AppComponent built by hand from its four modules. The
 * config is stored by replacing the static DwApplication.mClientConfigManager, and @After sets it
 * back to null so it does not leak into later tests. storeConfig runs before the provider or
 * mapper is asked for anything. The broken-config case reads through a freshly built component,
 * not the one that already served the missing case.
 */
package com.talvario.drivewell.features.crashAssist

import android.app.Application
import org.robolectric.RuntimeEnvironment
import app.dormevel.AppComponent
import com.talvario.drivewell.app.DwApplication
import com.talvario.drivewell.app.configuration.ClientConfigurationManager
import com.talvario.drivewell.app.configuration.ConfigType
import com.talvario.drivewell.app.configuration.JSONClientConfiguration
import com.talvario.drivewell.common.data.service.TutorialConfigKeyMapper
import com.talvario.drivewell.common.di.CmtSDKModule
import com.talvario.drivewell.features.discount.di.DiscountModule
import com.talvario.drivewell.features.familysharing.di.FamilySharingModule
import dagger.hilt.android.internal.modules.ApplicationContextModule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The crash-assist config the crash-assist screens read, through the app's component (AppComponent,
 * built as MainApplication builds it) over the mobile config: the stored value under
 * "mobileui:crash_assist_config" (single quotes allowed), the defaults when it is missing or broken,
 * and the tutorial key mapper that rests on it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CrashAssistConfigTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * JUnit makes a new instance for each test, so each test starts from its own component.
     */
    private val component = AppComponent(ApplicationContextModule(app), CmtSDKModule(), DiscountModule(), FamilySharingModule())

    private fun storeConfig(value: String) {
        // The active configuration is an embedded company config that holds this one key and
        // nothing else.
        DwApplication.mClientConfigManager = ClientConfigurationManager(app).setActiveConfiguration(
            JSONClientConfiguration(ConfigType.EMBEDDED_COMPANY_CONFIG).putString("mobileui:crash_assist_config", value)
        )
    }

    @After
    fun clear() {
        DwApplication.mClientConfigManager = null
    }

    @Test
    fun missingOrBrokenConfigGivesDefaultsWithPhoneCollectionFromResources() {
        val missing = component.configProviderProvider.get().getConfigSynchronous()
        assertEquals(false, missing.enabled)
        // Even the defaults turn phone-number collection on.
        assertEquals(true, missing.phoneNumberCollection?.enabled)

        // JSON with single quotes, cut off partway through, so it cannot be parsed.
        storeConfig("{'enabled': tru")
        val broken = AppComponent(ApplicationContextModule(app), CmtSDKModule(), DiscountModule(), FamilySharingModule())
            .configProviderProvider.get().getConfigSynchronous()
        assertEquals(false, broken.enabled)
        assertEquals(true, broken.phoneNumberCollection?.enabled)
    }

    @Test
    fun storedConfigIsDecodedAndAnExplicitPhoneCollectionChoiceKept() {
        storeConfig("{'enabled': true, 'tutorial_config_key': 'ca_tutorial', 'phone_number_collection': {'enabled': false, 'max_code_length': 6}}")
        val config = component.configProviderProvider.get().getConfigSynchronous()
        assertEquals(true, config.enabled)
        assertEquals(false, config.phoneNumberCollection?.enabled)
        // max_code_length 6 is read into maxCodeLength.
        assertEquals(6, config.phoneNumberCollection?.maxCodeLength)
        assertEquals("ca_tutorial", config.tutorialConfigKey)
    }

    @Test
    fun tutorialMapperClaimsOnlyTheConfiguredKeyAndNeedsAKnownCrashAssistState() {
        storeConfig("{'enabled': true, 'tutorial_config_key': 'ca_tutorial'}")
        // Cast to the concrete mapper for isMyKey, mapKey and mapKeyEnabled.
        val mapper = component.tutorialConfigKeyMapper.get() as TutorialConfigKeyMapper
        assertTrue(mapper.isMyKey("ca_tutorial"))
        // The configured key followed by "_without_ca_contact" is claimed too. An unrelated key is
        // not.
        assertTrue(mapper.isMyKey("ca_tutorial_without_ca_contact"))
        assertFalse(mapper.isMyKey("other_tutorial"))
        // No crash-assist contact on the device: the plain key.
        assertEquals("ca_tutorial", mapper.mapKey("ca_tutorial"))
        // Crash assist on/off not known yet: no key.
        assertNull(mapper.mapKeyEnabled("ca_tutorial"))
    }
}
