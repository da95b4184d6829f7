package com.talvario.drivewell.app

import android.Manifest
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talvario.drivewell.R
import com.talvario.mobilesdk.core.CoreAuthTest
import com.talvario.sdk.SdkTestEnv
import com.talvario.sdk.util.Sp
import com.talvario.stubserver.StubServer
import java.security.Security
import org.dormevel.safetrip.AppTestEnv
import org.dormevel.safetrip.TestMainApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The streaks screen of a signed-in partner user, opened as the app opens it; what it shows comes
 * from the user's account on the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestMainApplication::class, instrumentedPackages = [SdkTestEnv.NATIVE_FILTER_ENGINE])
class EngagementScreensTest {

    companion object {
        @BeforeClass @JvmStatic fun beforeAppStart() = AppTestEnv.beforeAppStart()
    }

    @Before fun start() {
        StubServer.start(8089) // the app's cmt_endpoint
        if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(CoreAuthTest.MemoryKeyStoreProvider())
        // a user past onboarding (PartnerSignOnTest): without them the signed-in start shows the permission lockout
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION,
            Manifest.permission.ACTIVITY_RECOGNITION, Manifest.permission.POST_NOTIFICATIONS)
    }

    @After fun stopServer() = StubServer.stop()

    /** Runs the main looper one task at a time (work of other threads answers there) until [done], at most 20 s. */
    private fun await(done: () -> Boolean) {
        val looper = shadowOf(Looper.getMainLooper())
        val deadline = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < deadline) if (looper.isIdle) Thread.sleep(20) else looper.runOneTask()
    }

    private fun settle() = await { shadowOf(Looper.getMainLooper()).isIdle }

    /**
     * A returning install with the company config and marketing materials. With [account], a returning partner user:
     * the stored OAuth code logs in again (the app's session reload) and [account] fills the user's account on the server.
     */
    private fun open(config: String = "{}", materials: String = "{}", account: ((StubServer.Account) -> Unit)? = null): DwApp {
        val app = RuntimeEnvironment.getApplication()
        AppTestEnv.returningInstall(app, config, materials)
        // A new process holds no materials in memory yet: the manager reads the stored ones on first use (FeatureScreensTest).
        MarketingMaterialsManager::class.java.getDeclaredField("sManager").apply { isAccessible = true }.set(null, null)
        if (account != null) Sp.get(app).edit().putString("OAUTH_CODE", "engage-1").commit()
        val main = AppTestEnv.openMainActivity() as org.dormevel.safetrip.DwApp
        if (account == null) return main
        main.reloadSession()
        await { main.getSharedPreferences().getLong("AUTH_CALL_SUCCESS_DATETIME_IN_MILLIS", 0L) > 0L } // the reload's answer stored
        synchronized(StubServer::class.java) { account(StubServer.accounts.single { it.oauthCode == "engage-1" }) }
        return main
    }

    private fun DwApp.open(tag: String): View {
        showFragment(tag)
        settle()
        return supportFragmentManager.findFragmentByTag(tag)!!.requireView()
    }

    @Test
    fun streaksListTheConfiguredStreaksOfTheAccount() {
        val main = open("""{"streaks_categories":"{\"sub_key_streaks\":[\"braking\"]}"}""") {
            it.streaks.add(mapOf("handle" to "OVERALL", "best" to mapOf("trip_count" to 9), "current" to mapOf("trip_count" to 9)))
            it.streaks.add(mapOf("handle" to "BRAKING", "best" to mapOf("trip_count" to 7), "current" to mapOf("trip_count" to 3)))
        }
        val list = main.open("StreaksFragment").findViewById<RecyclerView>(R.id.streaks_list)
        await { list.adapter != null }
        assertEquals(1, list.adapter!!.itemCount) // only the configured braking streak
        val spec = View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)
        list.measure(spec, spec); list.layout(0, 0, 1920, 1920)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(main.getString(R.string.dash_streak_no_braking), row.findViewById<TextView>(R.id.streak_name).text.toString())
    }
}
