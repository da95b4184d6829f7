package com.talvario.drivewell.app

import android.view.View
import android.widget.EditText
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.text.AnnotatedString
import app.dormevel.PartnerTermsFragment
import com.talvario.drivewell.R
import com.talvario.drivewell.widgets.input_phone_number.InputPhoneNumberView
import com.talvario.stubserver.StubServer
import org.dormevel.safetrip.AppTestEnv
import org.dormevel.safetrip.AppTestEnv.await
import org.dormevel.safetrip.AppTestEnv.open
import org.dormevel.safetrip.ComposeScreen
import org.dormevel.safetrip.ShadowPlayServicesCheck
import org.dormevel.safetrip.TestMainApplication
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The user's mobile number from the start: a partner user who shares no mobile number signs in and is asked for one
 * (U10), then verifies a new number for crash assist with the code the stand-in wrote to its log in place of the SMS (U49).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestMainApplication::class, shadows = [ShadowPlayServicesCheck::class])
class PhoneNumberScreensTest {

    companion object {
        @BeforeClass @JvmStatic fun beforeAppStart() = AppTestEnv.beforeAppStart()

        private val MATERIALS = JSONObject().put("materials", JSONObject()
            .put("PhoneNumberCollection.edit.buttonText", JSONObject().put("text", "Send code"))).toString()
    }

    @After fun stopServer() { StubServer.stop() }

    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::nodes)

    private fun field(main: DwApp) = ComposeScreen.screen(main).flatMap(::nodes).firstOrNull { SemanticsProperties.EditableText in it.config }

    /** One signed-in session for both jobs: the SDK's singletons (the signed-in user) outlive a test. */
    @Test
    fun aUserWithoutANumberIsAskedForOneThenVerifiesANewNumberWithTheSentCode() {
        AppTestEnv.serverStart(materials = MATERIALS)
        synchronized(StubServer::class.java) { StubServer.partnerUsers["nonumber-1"] = mapOf("email" to "nonumber-1@example.com") }
        val main = AppTestEnv.openMainActivity()
        val fm = main.supportFragmentManager

        // U10: signed in, the start asks for the missing mobile number; the number reaches the profile on the server and the
        // start goes on to the tabs (the profile the start fetched meanwhile has no number)
        AppTestEnv.webLogin(main, "nonumber-1")
        await { fm.findFragmentByTag("RegisterTermsFragment")?.isResumed == true }
        (fm.findFragmentByTag("RegisterTermsFragment") as PartnerTermsFragment).continueButton!!.performClick()
        await { fm.findFragmentByTag("ProvideMobileNumberFragment")?.isResumed == true }
        assertTrue(fm.findFragmentByTag("ProvideMobileNumberFragment")?.isResumed == true)
        val prompt = fm.findFragmentByTag("ProvideMobileNumberFragment")!!.requireView()
        prompt.findViewById<EditText>(R.id.emailEditText).setText("6175550123")
        prompt.findViewById<View>(R.id.standardButtonLayout).performClick()
        await { fm.findFragmentByTag("TabFragment")?.isResumed == true }
        assertEquals(1, AppTestEnv.logged("POST /mobile/v3/update_profile -> 200"))
        assertEquals("6175550123", AppTestEnv.account("nonumber-1").profile["mobile"])
        assertTrue(fm.findFragmentByTag("TabFragment")!!.isResumed)
        val terms = com.talvario.sdk.UserManager.get(main).secretsProvider.sessionId

        // the partner dashboard reloads the session on its start, then shows itself again (AppTestEnv.signedIn) with the new session
        await { AppTestEnv.logged("POST /mobile/v3/login_step2 -> 200") >= 2 && com.talvario.sdk.UserManager.get(main).secretsProvider.sessionId != terms }
        val settled = System.currentTimeMillis() + 2_000
        await { System.currentTimeMillis() > settled }
        fm.executePendingTransactions()

        // U49: the number screen shows the stored number; a new one (10 digits, sent as "+12015550123") is taken, the
        // server writes a code for it, and the code screen opens
        main.open("PNCCollectionFragment")
        ComposeScreen.settle { field(main)?.config?.get(SemanticsProperties.EditableText)?.text == "6175550123" }
        field(main)!!.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("2015550123"))
        ComposeScreen.tap(main, "Send code")
        ComposeScreen.settle { fm.findFragmentByTag("PNCVerificationFragment")?.isResumed == true }
        assertTrue(fm.findFragmentByTag("PNCVerificationFragment")!!.isResumed)
        assertEquals(1, AppTestEnv.logged("POST /mobile/v3/update_app_user_mobile -> 200"))
        assertEquals(1, AppTestEnv.logged("PNC code "))
        assertEquals("12015550123", AppTestEnv.account("nonumber-1").mobileCodeNumber)
        val code = synchronized(StubServer::class.java) { StubServer.log.single { it.startsWith("PNC code ") }.split(" ")[2] }

        // a wrong code: the server refuses it and the screen says so; the number stays as it was
        val verify = main.getString(R.string.pnc_verify_mobile_button)
        val notValid = main.getString(R.string.pnc_error_invalid_code)
        ComposeScreen.settle { field(main) != null }
        field(main)!!.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("%04d".format((code.toInt() + 1) % 10_000)))
        ComposeScreen.tap(main, verify)
        ComposeScreen.settle { notValid in ComposeScreen.shown(main) }
        assertTrue(ComposeScreen.shown(main).toString(), notValid in ComposeScreen.shown(main))
        assertEquals("6175550123", AppTestEnv.account("nonumber-1").profile["mobile"])

        // the code the server sent: the number is the account's and the success shows
        field(main)!!.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(code))
        ComposeScreen.tap(main, verify)
        val verified = main.getString(R.string.pnc_verification_success_popup_title)
        ComposeScreen.settle { verified in ComposeScreen.shown(main) }
        assertTrue(ComposeScreen.shown(main).toString(), verified in ComposeScreen.shown(main))
        assertEquals("12015550123", AppTestEnv.account("nonumber-1").profile["mobile"])
    }

    /** A stored number whose national part starts with a zero (a Rome landline) shows and saves back whole. */
    @Test
    fun aNumberWithALeadingNationalZeroKeepsIt() {
        val view = InputPhoneNumberView(Robolectric.buildActivity(DwApp::class.java).get())
        view.setPhoneNumber("390612345678")
        assertEquals("390612345678", view.phoneNumberWithoutPlus)
    }
}
