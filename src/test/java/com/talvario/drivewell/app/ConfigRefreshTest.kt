package com.talvario.drivewell.app

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import com.google.android.material.tabs.TabLayout
import com.talvario.drivewell.R
import com.talvario.stubserver.StubServer
import java.time.Duration
import org.dormevel.safetrip.AppTestEnv
import org.dormevel.safetrip.AppTestEnv.await
import org.dormevel.safetrip.ShadowPlayServicesCheck
import org.dormevel.safetrip.TestMainApplication
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities

/** B03: a company configuration changed at the server reaches the app by its scheduled fetch and changes what a screen shows. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestMainApplication::class, shadows = [ShadowPlayServicesCheck::class])
class ConfigRefreshTest {

    companion object {
        @BeforeClass @JvmStatic fun beforeAppStart() = AppTestEnv.beforeAppStart()
    }

    @After fun stopServer() = StubServer.stop()

    private fun tabs(main: DwApp) = main.findViewById<TabLayout>(R.id.tabs).let { tabs ->
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString().trim() }.filter { it != "Leaderboards" }
    }

    /** [duration] passes on a device that is online (Robolectric calls no network callback), then until [condition], at most 60 s. */
    private fun passes(duration: Duration, condition: () -> Boolean) {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val online = ShadowNetworkCapabilities.newInstance()
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).networkCallbacks.forEach { it.onCapabilitiesChanged(connectivity.activeNetwork!!, online) }
        shadowOf(Looper.getMainLooper()).idleFor(duration)
        val deadline = System.currentTimeMillis() + 60_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(connectivity).networkCallbacks.forEach { it.onCapabilitiesChanged(connectivity.activeNetwork!!, online) }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            Thread.sleep(50)
        }
    }

    @Test
    fun theCompanysNewTabOrderShowsAfterTheHourlyFetch() {
        AppTestEnv.serverStart(JSONObject().put("eco_score_config", JSONObject().put("enabled", false).toString()).toString())
        val main = AppTestEnv.signedIn("config-1")
        assertEquals(listOf("Dashboard", "Trips", "Profile", "More"), tabs(main))
        // the company takes the profile tab away; the app fetches its configuration again an hour after the last fetch
        synchronized(StubServer::class.java) { StubServer.uiConfig["main_tab_order"] = "['dashboard','triplist','more']" }
        val fetched = AppTestEnv.logged("GET /mobile/v3/get_mobile_ui_config")
        passes(Duration.ofMinutes(59)) { true }
        assertEquals(fetched, AppTestEnv.logged("GET /mobile/v3/get_mobile_ui_config"))
        passes(Duration.ofMinutes(1)) { AppTestEnv.logged("GET /mobile/v3/get_mobile_ui_config") > fetched }
        // the user opens the app again: its tabs follow the new order
        val again = AppTestEnv.openMainActivity()
        await { again.supportFragmentManager.findFragmentByTag("TabFragment")?.isResumed == true }
        assertEquals(listOf("Dashboard", "Trips", "More"), tabs(again))
    }
}
