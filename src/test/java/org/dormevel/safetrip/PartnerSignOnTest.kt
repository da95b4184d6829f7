package org.dormevel.safetrip

import android.Manifest
import android.os.Looper
import app.dormevel.PartnerTermsFragment
import app.dormevel.SsoLoginFragment
import com.talvario.drivewell.app.AppPrefs
import com.talvario.mobilesdk.core.CoreAuthTest
import com.talvario.sdk.SdkTestEnv
import com.talvario.sdk.util.Sp
import com.talvario.stubserver.StubServer
import java.security.Security
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Partner single sign-on as the launcher opens the flavour's main activity: the welcome tag shows
 * the sign-on screen, and accepting the partner terms logs in with the OAuth code the web login
 * stored. The device has the platform keystore (here the tests' in-memory one), the filter engine's
 * native methods (no-ops here), and the permissions granted, as a user past onboarding has them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestMainApplication::class, instrumentedPackages = [SdkTestEnv.NATIVE_FILTER_ENGINE])
class PartnerSignOnTest {

    companion object {
        @BeforeClass @JvmStatic fun beforeAppStart() = AppTestEnv.beforeAppStart()
    }

    @Before fun start() {
        StubServer.start(8089) // the app's cmt_endpoint
        if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(CoreAuthTest.MemoryKeyStoreProvider())
        AppTestEnv.returningInstall()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION,
            Manifest.permission.ACTIVITY_RECOGNITION)
    }

    @After fun stopServer() { StubServer.stop() }

    @Test
    fun acceptingTheTermsLogsInWithTheStoredOAuthCode() {
        val activity = AppTestEnv.openMainActivity()
        Sp.get(activity).edit().putString("OAUTH_CODE", "partner-code-1").commit()

        activity.showFragment("WelcomeFragment")
        activity.showFragment("RegisterTermsFragment")
        shadowOf(Looper.getMainLooper()).idle()
        val fm = activity.supportFragmentManager
        assertTrue(fm.findFragmentByTag("WelcomeFragment") is SsoLoginFragment)
        val terms = fm.findFragmentByTag("RegisterTermsFragment") as PartnerTermsFragment

        terms.continueButton!!.performClick()
        // The login runs on a worker thread and answers on the main looper, one task at a time
        // until the answer is stored.
        val looper = shadowOf(Looper.getMainLooper())
        val deadline = System.currentTimeMillis() + 20_000
        while (AppPrefs.get().getLong("AUTH_CALL_SUCCESS_DATETIME_IN_MILLIS", 0L) == 0L
            && System.currentTimeMillis() < deadline) {
            if (looper.isIdle) Thread.sleep(20) else looper.runOneTask()
        }

        assertTrue(AppPrefs.get().getLong("AUTH_CALL_SUCCESS_DATETIME_IN_MILLIS", 0L) > 0L)
        synchronized(StubServer::class.java) {
            assertEquals(1, StubServer.accounts.count { it.oauthCode == "partner-code-1" && it.registered })
        }
    }
}
