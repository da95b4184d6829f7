package com.talvario.drivewell.app

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.talvario.drivewell.R
import com.talvario.stubserver.StubServer
import java.net.HttpURLConnection
import java.net.URL
import org.dormevel.safetrip.AppTestEnv
import org.dormevel.safetrip.AppTestEnv.await
import org.dormevel.safetrip.AppTestEnv.logged
import org.dormevel.safetrip.TestMainApplication
import org.dormevel.safetrip.ShadowPlayServicesCheck
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Signing in and signing up as the signed-out user reaches them from the main activity, against
 * the backend stand-in on the app's endpoint (127.0.0.1:8089): PIN sign-in, then the missing e-mail (one
 * test: the SDK's signed-in user outlives a test).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestMainApplication::class, shadows = [ShadowPlayServicesCheck::class])
class SignInScreensTest {

    companion object {
        @BeforeClass @JvmStatic fun beforeAppStart() = AppTestEnv.beforeAppStart()
    }

    @Before fun start() = AppTestEnv.serverStart()

    @After fun stopServer() { StubServer.stop() }

    /**
     * An account the server knows (as a sign-up on another device left it, with a mobile number: a user without one is
     * asked for it at start, PhoneNumberScreensTest), by a request of its own API.
     */
    private fun preregister(email: String) {
        val c = URL("http://127.0.0.1:8089/mobile/v3/preregister").openConnection() as HttpURLConnection
        c.requestMethod = "POST"; c.doOutput = true
        c.outputStream.use { it.write("""{"email":"$email","mobile":"15550100"}""".toByteArray()) }
        assertEquals(200, c.responseCode)
    }

    private fun FragmentManager.view(tag: String): View = findFragmentByTag(tag)!!.requireView()

    private fun tabsShown(fm: FragmentManager) = fm.findFragmentByTag("TabFragment")?.isResumed == true


    /** Signs in on the PIN screens as the user does: request a PIN, then enter the one the server sent. */
    private fun signIn(main: DwApp, email: String, wrongPinFirst: Boolean = false) {
        val fm = main.supportFragmentManager
        main.showFragment("LoginRequestPinFragment")
        await { fm.findFragmentByTag("LoginRequestPinFragment")?.isResumed == true }
        fm.view("LoginRequestPinFragment").findViewById<EditText>(R.id.loginEmailEditText).setText(email)
        assertEquals(listOf(main.getString(R.string.continue_text)), AppTestEnv.texts(fm.view("LoginRequestPinFragment").findViewById(R.id.standardButtonLayout)))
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
            assertEquals("Wrong code", pinView.findViewById<TextView>(R.id.summaryHeaderText).text.toString())
            assertEquals("This code is not right. Please check it and try again.", pinView.findViewById<TextView>(R.id.errorSummaryTextView).text.toString())
        }
        pinView.findViewById<EditText>(R.id.loginPinEditText).setText(pin)
        pinView.findViewById<View>(R.id.standardButtonLayout).performClick()
    }

    @Test
    fun provideEmailSendsTheNewAddressToTheProfile() {
        preregister("old@example.com")
        val main = AppTestEnv.openMainActivity()
        val fm = main.supportFragmentManager
        signIn(main, "old@example.com", wrongPinFirst = true)
        await { tabsShown(fm) }
        assertEquals(1, logged("POST /mobile/v3/login_step2 -> 200"))
        // as DwApp.showEmailCollectionFragment opens it (the start asks only a user without an e-mail address)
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
}
