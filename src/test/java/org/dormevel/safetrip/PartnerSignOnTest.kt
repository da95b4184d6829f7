package org.dormevel.safetrip

import android.net.Uri
import android.os.Looper
import android.webkit.WebResourceRequest
import app.dormevel.AarpDwWebViewFragment
import app.dormevel.PartnerDashboardFragment
import app.dormevel.PartnerTermsFragment
import app.dormevel.SsoLoginFragment
import com.talvario.drivewell.app.AppPrefs
import com.talvario.drivewell.app.TabFragment
import com.talvario.sdk.util.Sp
import com.talvario.stubserver.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Partner single sign-on as the launcher opens the flavour's main activity: the start shows the
 * sign-on screen, whose login button opens the partner's web login (the stand-in's login page, the
 * browser's part played by AppTestEnv.webLogin); its redirect to the app stores the OAuth code it
 * carries and opens the partner terms; accepting them logs in with that code, and the app then shows
 * the tab shell with the partner dashboard and stays there. The device has the platform keystore (here the tests' in-memory one), the filter engine's
 * native methods (no-ops here), and the permissions granted, as a user past onboarding has them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestMainApplication::class, shadows = [ShadowPlayServicesCheck::class])
class PartnerSignOnTest {

    companion object {
        @BeforeClass @JvmStatic fun beforeAppStart() = AppTestEnv.beforeAppStart()
    }

    @Before fun start() = AppTestEnv.serverStart()

    @After fun stopServer() { StubServer.stop() }

    @Test
    fun webLoginThenTheTermsSignInAndShowTheDashboard() {
        // the partner shares the user's e-mail address and mobile number (a user without them is asked at start)
        synchronized(StubServer::class.java) { StubServer.partnerUsers["partner-1"] = mapOf("email" to "partner-1@example.com", "mobile" to "5550100") }
        val activity = AppTestEnv.openMainActivity()
        val fm = activity.supportFragmentManager
        val looper = shadowOf(Looper.getMainLooper())
        assertTrue(fm.findFragmentByTag("WelcomeFragment") is SsoLoginFragment)
        AppTestEnv.webLogin(activity, "partner-1")
        // a link on the web login to a host outside web_view_allowed_domains opens in the browser, not in the app's web view;
        // one to the backend's own host stays
        val webView = (fm.findFragmentByTag("AarpDwWebViewFragment") as AarpDwWebViewFragment).webView
        fun tap(link: Uri) = webView.webViewClient.shouldOverrideUrlLoading(webView, object : WebResourceRequest {
            override fun getUrl() = link
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        })
        val link = Uri.parse("https://elsewhere.example/offers")
        assertTrue(tap(link))
        assertTrue(generateSequence { shadowOf(activity).nextStartedActivity }.any { it.data == link })
        assertFalse(tap(Uri.parse(activity.getString(com.talvario.drivewell.R.string.tc_url))))
        looper.idle()
        assertTrue(fm.findFragmentByTag("RegisterTermsFragment")!!.isResumed)
        assertEquals(0, AppTestEnv.logged("POST /mobile/v3/login_step2"))
        (fm.findFragmentByTag("RegisterTermsFragment") as PartnerTermsFragment).continueButton!!.performClick()
        // The login runs on a worker thread and answers on the main looper, one task at a time
        // until the tab shell is up; then the dashboard's session reload runs (a few seconds).
        var deadline = System.currentTimeMillis() + 60_000
        while (fm.findFragmentByTag("TabFragment")?.isResumed != true && System.currentTimeMillis() < deadline) {
            if (looper.isIdle) Thread.sleep(20) else looper.runOneTask()
        }
        AppTestEnv.await { AppTestEnv.logged("POST /mobile/v3/login_step2") >= 2 }
        deadline = System.currentTimeMillis() + 5_000
        while (System.currentTimeMillis() < deadline) if (looper.isIdle) Thread.sleep(20) else looper.runOneTask()

        assertTrue(AppPrefs.get().getLong("AUTH_CALL_SUCCESS_DATETIME_IN_MILLIS", 0L) > 0L)
        assertEquals("TabFragment", fm.getBackStackEntryAt(fm.backStackEntryCount - 1).name)
        assertTrue((fm.findFragmentByTag("TabFragment") as TabFragment).childFragmentManager.fragments
            .any { it is PartnerDashboardFragment && it.isResumed })
        synchronized(StubServer::class.java) {
            // the account of the user who signed in at the login page, logged in with the code its redirect carried
            assertEquals(1, StubServer.accounts.count { it.userName == "partner-1" && it.registered })
            assertEquals(Sp.get(activity).getString("OAUTH_CODE", null), AppTestEnv.account("partner-1").oauthCode)
            // the terms' login and the dashboard's one session reload
            assertEquals(2, StubServer.log.count { it.startsWith("POST /mobile/v3/login_step2") })
        }
    }
}
