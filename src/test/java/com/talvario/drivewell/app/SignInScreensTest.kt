package com.talvario.drivewell.app

import android.Manifest
import android.app.DatePickerDialog
import android.content.Context
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentManager
import com.talvario.drivewell.R
import com.talvario.drivewell.app.configuration.ConfigType
import com.talvario.drivewell.app.configuration.JSONClientConfiguration
import com.talvario.mobilesdk.core.CoreAuthTest
import com.talvario.sdk.SdkTestEnv
import com.talvario.stubserver.StubServer
import java.net.HttpURLConnection
import java.net.URL
import java.security.Security
import org.dormevel.safetrip.AppTestEnv
import org.dormevel.safetrip.TestMainApplication
import org.junit.After
import org.junit.Assert.assertEquals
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
import org.robolectric.shadows.ShadowDialog

/**
 * Signing in and signing up as the signed-out user reaches them from the main activity, against
 * the backend stand-in on the app's endpoint (127.0.0.1:8089): PIN sign-in, the e-mailed
 * auto-login link and the registration form.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestMainApplication::class, instrumentedPackages = [SdkTestEnv.NATIVE_FILTER_ENGINE])
class SignInScreensTest {

    companion object {
        @BeforeClass @JvmStatic fun beforeAppStart() = AppTestEnv.beforeAppStart()
    }

    @Before fun start() {
        StubServer.start(8089) // the app's cmt_endpoint
        if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(CoreAuthTest.MemoryKeyStoreProvider())
        AppTestEnv.returningInstall()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION,
            Manifest.permission.ACTIVITY_RECOGNITION, Manifest.permission.POST_NOTIFICATIONS)
    }

    @After fun stopServer() { StubServer.stop() }

    /** An account the server knows (as a sign-up on another device left it), by a request of its own API. */
    private fun preregister(email: String) {
        val c = URL("http://127.0.0.1:8089/mobile/v3/preregister").openConnection() as HttpURLConnection
        c.requestMethod = "POST"; c.doOutput = true
        c.outputStream.use { it.write("""{"email":"$email"}""".toByteArray()) }
        assertEquals(200, c.responseCode)
    }

    /** Runs the main looper until the condition holds (the SDK answers from worker threads). */
    private fun await(condition: () -> Boolean) {
        val looper = shadowOf(Looper.getMainLooper())
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < deadline) if (looper.isIdle) Thread.sleep(20) else looper.runOneTask()
    }

    private fun FragmentManager.view(tag: String): View = findFragmentByTag(tag)!!.requireView()

    private fun tabsShown(fm: FragmentManager) = fm.findFragmentByTag("TabFragment")?.isResumed == true

    private fun logged(prefix: String) = synchronized(StubServer::class.java) { StubServer.log.count { it.startsWith(prefix) } }

    /** Signs in on the PIN screens as the user does: request a PIN, then enter the one the server sent. */
    private fun signIn(main: DwApp, email: String, wrongPinFirst: Boolean = false) {
        val fm = main.supportFragmentManager
        main.showFragment("LoginRequestPinFragment")
        await { fm.findFragmentByTag("LoginRequestPinFragment")?.isResumed == true }
        fm.view("LoginRequestPinFragment").findViewById<EditText>(R.id.loginEmailEditText).setText(email)
        fm.view("LoginRequestPinFragment").findViewById<View>(R.id.standardButtonLayout).performClick()
        await { fm.findFragmentByTag("LoginAuthPinFragment")?.isResumed == true }
        val pin = synchronized(StubServer::class.java) { StubServer.accounts.single { it.profile["email"] == email }.pin }
        val pinView = fm.view("LoginAuthPinFragment")
        if (wrongPinFirst) {
            // a wrong PIN is refused and the screen says so
            pinView.findViewById<EditText>(R.id.loginPinEditText).setText(if (pin == "0000") "1111" else "0000")
            pinView.findViewById<View>(R.id.standardButtonLayout).performClick()
            await { pinView.findViewById<View>(R.id.errorSummaryLayout).visibility == View.VISIBLE }
            assertEquals(View.VISIBLE, pinView.findViewById<View>(R.id.errorSummaryLayout).visibility)
        }
        pinView.findViewById<EditText>(R.id.loginPinEditText).setText(pin)
        pinView.findViewById<View>(R.id.standardButtonLayout).performClick()
    }

    @Test
    fun pinSignInWithTheEmailedPinShowsTheTabs() {
        preregister("driver@example.com")
        val main = AppTestEnv.openMainActivity()
        signIn(main, "driver@example.com", wrongPinFirst = true)
        await { tabsShown(main.supportFragmentManager) }
        assertTrue(tabsShown(main.supportFragmentManager))
        assertTrue(main.model.isAuthenticated)
        assertEquals(1, logged("POST /mobile/v3/login_step2 -> 200"))
    }

    @Test
    fun provideEmailSendsTheNewAddressToTheProfile() {
        preregister("old@example.com")
        val main = AppTestEnv.openMainActivity()
        val fm = main.supportFragmentManager
        signIn(main, "old@example.com")
        await { tabsShown(fm) }
        // as DwApp.showEmailCollectionFragment opens it (this flavour's needToShowProvideEmail is off)
        main.showFragment("ProvideEmailFragment")
        await { fm.findFragmentByTag("ProvideEmailFragment")?.isResumed == true }
        val view = fm.view("ProvideEmailFragment")
        assertEquals("old@example.com", view.findViewById<EditText>(R.id.emailEditText).text.toString())
        view.findViewById<EditText>(R.id.emailEditText).setText("new@example.com")
        view.findViewById<View>(R.id.standardButtonLayout).performClick()
        await { logged("POST /mobile/v3/update_profile -> 200") > 0 && tabsShown(fm) }
        assertTrue(tabsShown(fm))
        synchronized(StubServer::class.java) { assertEquals("new@example.com", StubServer.accounts.single().profile["email"]) }
    }

    @Test
    fun autoLoginLinkSignsInWithItsCode() {
        preregister("link@example.com")
        synchronized(StubServer::class.java) {
            StubServer.accounts[0].pin = "4321"; StubServer.accounts[0].pinExpires = System.currentTimeMillis() + 60_000
        }
        // the link's authority is one the deep_link_auto_login setting names
        val link = Uri.parse("https://login/?email=link%40example.com&auth_code=4321")
        val intent = AppTestEnv.launch()!!.setData(link)
        @Suppress("UNCHECKED_CAST")
        val main: DwApp = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<out DwApp>, intent).setup().get()
        val fm = main.supportFragmentManager
        assertTrue(fm.findFragmentByTag("AutoLoginFragment") is AutoLoginFragment)
        await { tabsShown(fm) }
        assertTrue(main.model.isAuthenticated)
        assertEquals(1, logged("POST /mobile/v3/login_step2 -> 200"))
    }

    @Test
    fun registrationFormRegistersTheEnteredProfile() {
        val main = AppTestEnv.openMainActivity()
        val fm = main.supportFragmentManager
        main.showFragment("RegistrationFragment")
        await { fm.findFragmentByTag("RegistrationFragment")?.isResumed == true }
        val form = fm.view("RegistrationFragment")
        val button = form.findViewById<View>(R.id.register_button)
        form.findViewById<EditText>(R.id.registerEmailEditText).setText("new@example.com")
        form.findViewById<EditText>(R.id.edittext_zipcode).setText("02139")
        assertTrue(!button.isEnabled) // no date of birth yet
        form.findViewById<EditText>(R.id.registerDOBEditText).performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        picker.updateDate(1990, 0, 15)
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick()
        assertTrue(button.isEnabled)

        button.performClick()
        await { main.model.isAuthenticated }
        synchronized(StubServer::class.java) {
            val account = StubServer.accounts.single()
            assertTrue(account.registered)
            assertEquals("new@example.com", account.profile["email"])
            assertEquals("02139", account.profile["zip"])
        }
    }

    @Test
    fun firstSignInAsksForTheOtherDriversMobileAndStoresIt() {
        // the company configuration turns the step on (enable_invite_drivers)
        RuntimeEnvironment.getApplication().getSharedPreferences(DwApplication.APP_PREFS_KEY, Context.MODE_PRIVATE).edit()
            .putString("ClientConfig", JSONClientConfiguration.fromConfig(JSONClientConfiguration(
                """{"enable_invite_drivers":{"enabled":true}}""", ConfigType.REMOTE_COMPANY_CONFIG, 1L)).toJSONString()).commit()
        preregister("me@example.com")
        synchronized(StubServer::class.java) {
            StubServer.uiConfig["enable_invite_drivers"] = mapOf("enabled" to true)
            for ((id, user) in listOf(1 to 1000001L, 2 to 2000002L))
                StubServer.userGroups.add(mapOf("id" to id, "group_id" to 7, "user_id" to user, "created_date" to "2026-01-01T00:00:00Z"))
            StubServer.profileFields.add(mapOf("id" to 1, "user_id" to 1000001L, "field_name" to "first_name", "field_value" to "Me"))
            StubServer.profileFields.add(mapOf("id" to 2, "user_id" to 2000002L, "field_name" to "first_name", "field_value" to "Sam"))
        }
        val main = AppTestEnv.openMainActivity()
        val fm = main.supportFragmentManager
        signIn(main, "me@example.com")
        await { fm.findFragmentByTag("InviteDriversFragment")?.isResumed == true }
        val view = fm.view("InviteDriversFragment")
        assertTrue(view.findViewById<android.widget.TextView>(R.id.name).text.startsWith("Sam"))

        view.findViewById<EditText>(R.id.mobile_field).setText("6175551234")
        val next = view.findViewById<View>(R.id.continue_button)
        await { next.isEnabled } // the fields are checked after a short pause in typing
        next.performClick()
        await { tabsShown(fm) }
        assertTrue(tabsShown(fm))
        synchronized(StubServer::class.java) {
            val mobile = StubServer.profileFields.single { it["field_name"] == "mobile" }
            assertEquals(2000002L, (mobile["user_id"] as Number).toLong())
            assertTrue(mobile["field_value"].toString().filter { it.isDigit() }.endsWith("6175551234"))
        }
    }
}
