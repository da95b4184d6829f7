package com.talvario.drivewell.app

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.talvario.drivewell.R
import com.talvario.stubserver.StubServer
import java.net.HttpURLConnection
import java.net.URL
import java.time.Instant
import java.time.temporal.ChronoUnit
import org.dormevel.safetrip.AppTestEnv
import org.dormevel.safetrip.AppTestEnv.await
import org.dormevel.safetrip.AppTestEnv.logged
import org.dormevel.safetrip.TestMainApplication
import org.dormevel.safetrip.ShadowPlayServicesCheck
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A policy holder's account from the start: the e-mailed sign-in link signs the user in, the first start asks
 * for the other drivers' mobile numbers, and a later start after the trial's end shows the trial-expired wall
 * (one test: the SDK's signed-in user outlives a test).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestMainApplication::class, shadows = [ShadowPlayServicesCheck::class])
class AccountScreensTest {

    companion object {
        @BeforeClass @JvmStatic fun beforeAppStart() = AppTestEnv.beforeAppStart()

        /** The company's configuration (stored, and the server's for the signed-in user) turns on the invite-drivers step. */
        const val INVITE_DRIVERS = """{"enabled":true}"""
    }

    @Before fun start() = AppTestEnv.serverStart("""{"enable_invite_drivers":${org.json.JSONObject.quote(INVITE_DRIVERS)}}""")

    @After fun stopServer() = StubServer.stop()

    /** A request of the server's own API, as the sign-up on the web and the sign-in e-mail make it. */
    private fun post(path: String, body: String) {
        val c = URL("http://127.0.0.1:8089$path").openConnection() as HttpURLConnection
        c.requestMethod = "POST"; c.doOutput = true
        c.outputStream.use { it.write(body.toByteArray()) }
        assertEquals(200, c.responseCode)
    }


    private fun member(group: Int, user: Long, vararg fields: Pair<String, String>) = synchronized(StubServer::class.java) {
        StubServer.userGroups.add(mapOf("id" to StubServer.userGroups.size + 1, "group_id" to group, "user_id" to user,
            "created_date" to "2026-01-05T10:00:00Z"))
        for ((name, value) in fields) StubServer.profileFields.add(mapOf("id" to StubServer.profileFields.size + 1,
            "user_id" to user, "field_name" to name, "field_value" to value, "access_type" to "FAMILY"))
    }

    @Test
    fun signInLinkInviteDriversAndTrialExpiredWall() {
        // the account signed up on the web, on a policy with two other drivers: Cal is connected (his mobile is
        // stored), Bea is not
        post("/mobile/v3/preregister", """{"email":"ann@example.com","first_name":"Ann"}""")
        val account = synchronized(StubServer::class.java) { StubServer.accounts.single() }
        member(70, account.shortUserId, "first_name" to "Ann")
        member(70, 2000002, "first_name" to "Bea", "last_name" to "Lind")
        member(70, 2000003, "first_name" to "Cal", "last_name" to "Moss", "mobile" to "15552223333")

        // U04: the sign-in e-mail carries the code in a link; opening it signs the user in
        post("/mobile/v3/login_step1", """{"email":"ann@example.com"}""")
        val pin = synchronized(StubServer::class.java) { account.pin!! }
        val app = RuntimeEnvironment.getApplication()
        val link = Uri.parse("${app.packageName}://autologin?email=ann%40example.com&auth_code=$pin")
        // the link's VIEW intent opens the main activity with the link as its data (DwApp.handleLink on resume)
        val controller = Robolectric.buildActivity(org.dormevel.safetrip.DwApp::class.java,
            Intent(Intent.ACTION_VIEW, link).setPackage(app.packageName)).setup()
        val main = controller.get()
        val fm = main.supportFragmentManager
        await { fm.findFragmentByTag("AutoLoginFragment") != null }
        assertTrue(fm.findFragmentByTag("AutoLoginFragment") is AutoLoginFragment)
        await { main.isAuthenticated() && fm.findFragmentByTag("InviteDriversFragment")?.isResumed == true }
        assertEquals(1, logged("POST /mobile/v3/login_step2 -> 200"))
        assertTrue(main.isAuthenticated())

        // U11: the first start lists the connected driver and gives the other one a mobile field; the number
        // entered goes to that driver's profile fields and the SMS app opens with it
        val invite = fm.findFragmentByTag("InviteDriversFragment")!!.requireView()
        val connected = invite.findViewById<LinearLayout>(R.id.connected_layout)
        assertEquals(listOf("Cal Moss"), (0 until connected.childCount).map { (connected.getChildAt(it) as TextView).text.toString() })
        val rows = invite.findViewById<LinearLayout>(R.id.invitation_layout)
        assertEquals(1, rows.childCount)
        assertTrue(rows.getChildAt(0).findViewById<TextView>(R.id.name).text.startsWith("Bea Lind"))
        val sms = ComponentName("com.example.sms", "com.example.sms.ComposeActivity")
        shadowOf(app.packageManager).addActivityIfNotPresent(sms)
        shadowOf(app.packageManager).addIntentFilterForActivity(sms,
            IntentFilter(Intent.ACTION_SENDTO).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("smsto") })
        rows.getChildAt(0).findViewById<EditText>(R.id.mobile_field).setText("5552345678")
        val continueButton = invite.findViewById<View>(R.id.continue_button)
        await { continueButton.isEnabled }
        continueButton.performClick()
        var sent: Intent? = null
        await {
            var next = shadowOf(main).nextStartedActivity
            while (next != null && next.action != Intent.ACTION_SENDTO) next = shadowOf(main).nextStartedActivity
            if (next != null) sent = next
            sent != null
        }
        assertEquals(1, logged("POST /api/v1/profilefields/ -> 201"))
        synchronized(StubServer::class.java) {
            val mobile = StubServer.profileFields.single { it["user_id"].toString() == "2000002" && it["field_name"] == "mobile" }
            assertEquals("15552345678", mobile["field_value"])
        }
        assertNotNull(sent)
        assertEquals("smsto:5552345678;", sent!!.dataString)

        // U62: the trial ended; the next start of the app fetches the profile and the dashboard puts up the wall
        controller.pause().stop().destroy()
        synchronized(StubServer::class.java) {
            account.profile["expiration_datetime"] = Instant.now().minus(2, ChronoUnit.DAYS).truncatedTo(ChronoUnit.SECONDS).toString()
        }
        val profileFetches = logged("GET /mobile/v3/get_profile -> 200")
        val again = AppTestEnv.openMainActivity()
        val fm2 = again.supportFragmentManager
        await { fm2.findFragmentByTag("TrialExpiredFragment")?.isResumed == true }
        assertTrue(logged("GET /mobile/v3/get_profile -> 200") > profileFetches)
        assertTrue(again.daysRemainingInTrial < 0)
        val wall = fm2.findFragmentByTag("TrialExpiredFragment")!!
        assertTrue(wall.isResumed)
        // the wall's e-mail-us button opens the contact form
        wall.requireView().findViewById<View>(R.id.emailUsButton).performClick()
        await { fm2.findFragmentByTag("ContactUsByEmailFragment")?.isResumed == true }
        assertTrue(fm2.findFragmentByTag("ContactUsByEmailFragment")?.isResumed == true)
    }
}
