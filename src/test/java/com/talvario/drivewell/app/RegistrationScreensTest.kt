package com.talvario.drivewell.app

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import com.talvario.drivewell.R
import com.talvario.stubserver.StubServer
import org.dormevel.safetrip.AppTestEnv
import org.dormevel.safetrip.AppTestEnv.await
import org.dormevel.safetrip.TestMainApplication
import org.dormevel.safetrip.ShadowPlayServicesCheck
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Signing up as a new user on the registration form (the SDK's signed-in user outlives a test: one test). */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestMainApplication::class, shadows = [ShadowPlayServicesCheck::class])
class RegistrationScreensTest {

    companion object {
        @BeforeClass @JvmStatic fun beforeAppStart() = AppTestEnv.beforeAppStart()
    }

    @Before fun start() = AppTestEnv.serverStart()

    @After fun stopServer() = StubServer.stop()

    @Test
    fun registrationFormRegistersTheNewAccount() {
        val main = AppTestEnv.openMainActivity()
        val fm = main.supportFragmentManager
        // U05: as the welcome screen's register button opens it (this flavour's sign-on screen takes no register tap)
        main.showFragment("RegistrationFragment")
        await { fm.findFragmentByTag("RegistrationFragment")?.isResumed == true }
        val form = fm.findFragmentByTag("RegistrationFragment")!!.requireView()
        val register = form.findViewById<View>(R.id.register_button)
        assertFalse(register.isEnabled)
        form.findViewById<EditText>(R.id.registerEmailEditText).setText("dee@example.com")
        form.findViewById<EditText>(R.id.edittext_zipcode).setText("02139")
        // the birth date comes from the date picker
        form.findViewById<EditText>(R.id.registerDOBEditText).performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        picker.updateDate(1980, 4, 12)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        await { register.isEnabled }
        assertTrue(register.isEnabled)
        register.performClick()
        // signed in, the new user (the form takes no mobile number) is asked for one (U10, PhoneNumberScreensTest)
        await { main.isAuthenticated() && fm.findFragmentByTag("ProvideMobileNumberFragment")?.isResumed == true }
        assertEquals(1, synchronized(StubServer::class.java) { StubServer.log.count { it.startsWith("POST /mobile/v3/register -> 200") } })
        assertTrue(main.isAuthenticated())
        assertTrue(fm.findFragmentByTag("ProvideMobileNumberFragment")?.isResumed == true)
        synchronized(StubServer::class.java) {
            val account = StubServer.accounts.single()
            assertTrue(account.registered)
            assertEquals("dee@example.com", account.profile["email"])
            assertEquals("02139", account.profile["zip"])
            assertTrue(account.profile["birth_date"].toString().startsWith("1980-05-12"))
        }
    }
}
