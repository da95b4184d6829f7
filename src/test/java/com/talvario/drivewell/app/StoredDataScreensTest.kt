package com.talvario.drivewell.app

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.google.gson.Gson
import com.talvario.drivewell.R
import com.talvario.drivewell.util.DataCache
import com.talvario.sdk.util.Sp
import com.talvario.stubserver.StubServer
import java.time.Duration
import org.dormevel.safetrip.AppTestEnv
import org.dormevel.safetrip.AppTestEnv.await
import org.dormevel.safetrip.TestMainApplication
import org.dormevel.safetrip.ShadowPlayServicesCheck
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** What a signed-in partner user sees on a later start of the app, while a backend service is down, from the data an earlier start stored on the phone. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestMainApplication::class, shadows = [ShadowPlayServicesCheck::class])
class StoredDataScreensTest {

    companion object {
        @BeforeClass @JvmStatic fun beforeAppStart() = AppTestEnv.beforeAppStart()
    }

    @After fun stopServer() = StubServer.stop()

    private fun account() = AppTestEnv.account("stored-1")

    private fun DwApp.resumed(tag: String) = supportFragmentManager.findFragmentByTag(tag)?.isResumed == true

    /** One signed-in session for every step: the SDK's singletons (the signed-in user) outlive a test. */
    @Test
    fun storedProfileOnALaterStartWhileTheProfileServiceIsDown() {
        // eco score off: its vehicle-class screen would cover the dashboard
        AppTestEnv.serverStart(JSONObject().put("eco_score_config", JSONObject().put("enabled", false).toString()).toString())
        AppTestEnv.signedIn("stored-1").finish() // that start ends
        synchronized(StubServer::class.java) {
            account().profile["first_name"] = "Renata"
            // the user's summary as the backend keeps it (get_user_summary: score and trip metrics)
            account().summary["score"] = 88
            account().summary["trip_metrics"] = mapOf("total_trips" to 4, "user_score_trips" to 3, "user_score_km" to 42.0)
        }
        // a later start, online: the app pulls the profile and the summary
        val pulled = AppTestEnv.logged("GET /mobile/v3/get_user_summary -> 200")
        val second = AppTestEnv.openMainActivity()
        await { AppTestEnv.logged("GET /mobile/v3/get_user_summary -> 200") > pulled }
        val settled = System.currentTimeMillis() + 1_000
        await { System.currentTimeMillis() > settled }
        // the profile as a start pulls it (get_profile) and stores it on the phone (AccountManager.saveProfile; this JVM's
        // app model starts only once, with the first activity before the sign-in, so its pull at a signed-in start is
        // written here as that start would have stored it)
        val profile = synchronized(StubServer::class.java) { account().profile.toMap() }
        Sp.get(second).edit().putString("com.talvario.drivewell.PROFILE_JSON", Gson().toJson(profile)).commit()
        second.finish()
        // the next start is a new process: its memory cache starts empty (the SDK's singletons of this JVM keep the user)
        DataCache.get().clear()
        // and the backend's profile service is down (get_profile fails at the splash and on the profile screen)
        synchronized(StubServer::class.java) { StubServer.unavailable.add("/mobile/v3/get_profile") }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30)) // a while later
        val profilePulls = AppTestEnv.logged("GET /mobile/v3/get_profile -> 200")
        val session = AppTestEnv.session()
        val main = AppTestEnv.openMainActivity()
        await { AppTestEnv.session() != session } // the dashboard's start reloaded the session and showed itself again

        // U39: the profile's first-name row opens its editor with the stored name
        await { main.resumed("TabFragment") }
        main.showFragment("ProfileFragment")
        val tabs = main.supportFragmentManager.findFragmentByTag("TabFragment") as TabFragment
        await { (tabs.selectedFragment as? ProfileFragment)?.isResumed == true }
        val rows = tabs.selectedFragment!!.requireView().findViewById<ViewGroup>(R.id.profileContainerLayout)
        val firstName = (0 until rows.childCount).map { rows.getChildAt(it) }.single {
            it.findViewById<TextView>(R.id.profile_field)?.text?.toString() == main.getString(R.string.profile_firstname) }
        firstName.findViewById<View>(R.id.profile_item).performClick()
        await { main.resumed("EditProfileFragment") }
        assertTrue(main.resumed("EditProfileFragment"))
        val editor = main.supportFragmentManager.findFragmentByTag("EditProfileFragment")!!.requireView()
        val field = editor.findViewById<EditText>(R.id.profileRowEditText)
        await { field.text.toString() == "Renata" }
        assertEquals("Renata", field.text.toString())
        assertTrue(AppTestEnv.logged("GET /mobile/v3/get_profile -> 503") > 0)
        assertEquals(0, AppTestEnv.logged("GET /mobile/v3/get_profile -> 200") - profilePulls)
    }
}
