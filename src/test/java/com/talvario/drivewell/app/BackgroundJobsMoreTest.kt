package com.talvario.drivewell.app

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.RadioButton
import android.widget.TextView
import com.talvario.drivewell.R
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.Status
import com.talvario.drivewell.features.crashAssist.ui.pnc.verification.PNCVerificationFragmentRoute
import com.talvario.drivewell.features.sms.data.service.SmsBroadcastReceiver
import com.talvario.drivewell.features.userConsent.ui.presentation.ConsentDeclineDialogFragment
import com.talvario.stubserver.StubServer
import org.dormevel.safetrip.AppTestEnv
import org.dormevel.safetrip.AppTestEnv.await
import org.dormevel.safetrip.AppTestEnv.open
import org.json.JSONArray
import org.json.JSONObject
import org.dormevel.safetrip.ComposeScreen
import org.dormevel.safetrip.ShadowPlayServicesCheck
import org.dormevel.safetrip.TestMainApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Background jobs of a signed-in partner user's app that follow what the device, Play services or the backend
 * delivers: each reaches its result through the app's own code, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestMainApplication::class, shadows = [ShadowPlayServicesCheck::class])
class BackgroundJobsMoreTest {

    companion object {
        @BeforeClass @JvmStatic fun beforeAppStart() = AppTestEnv.beforeAppStart()

        /** The company's configuration: one optional consent, to marketing material. */
        private val CONFIG = JSONObject().put("consent", JSONObject().put("enabled", true)
            .put("consents_list", JSONArray().put(JSONObject().put("key", "user_consent_marketing_material").put("mandatory", false)))).toString()
    }

    @After fun stopServer() = StubServer.stop()

    /** The status of the user's marketing consent, as the stand-in holds its profile field. */
    private fun consentStatus() = synchronized(StubServer::class.java) {
        StubServer.profileFields.singleOrNull { it["field_name"] == "user_consent_marketing_material" }
    }?.let { JSONObject(it["field_value"].toString()).getString("status") }

    private fun fields(node: SemanticsNode): List<String> =
        listOfNotNull(node.config.getOrNull(SemanticsProperties.EditableText)?.text) + node.children.flatMap(::fields)

    /** One signed-in session for every job: the SDK's singletons (the signed-in user) outlive a test. */
    @Test
    fun backgroundJobsReachTheirResults() {
        AppTestEnv.serverStart(config = CONFIG)
        val main = AppTestEnv.signedIn("jobs-1")
        val app = main.application

        // B25: the phone verification screen starts Play services' SMS retriever; the SMS with the PIN that it
        // delivers (SMS_RETRIEVED_ACTION, sent by Play services, which holds the retriever's SEND permission) fills the code
        main.open("PNCCollectionFragment")
        // what the number collection does once the server took the number (its flow is CrashFamilyScreensTest's)
        (main.supportFragmentManager.findFragmentByTag("PNCCollectionFragment") as DwFragment).navigator
            .navigateTo(PNCVerificationFragmentRoute(mobileNumber = "+15550100"))
        await { shadowOf(app).registeredReceivers.any { it.broadcastReceiver is SmsBroadcastReceiver } }
        app.createPackageContext(TestMainApplication.PLAY_SERVICES, 0).sendBroadcast(Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
            .setPackage(app.packageName).putExtra(SmsRetriever.EXTRA_STATUS, Status.RESULT_SUCCESS)
            .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "<#> Your verification code is 4821. Do not share it. FA+9qCX9VSu"))
        ComposeScreen.settle { "4821" in ComposeScreen.screen(main).flatMap(::fields) }
        assertEquals(listOf("4821"), ComposeScreen.screen(main).flatMap(::fields))

        // U07: on Manage consents (from Settings) the user accepts the company's marketing consent, which is created as the user's
        // profile field; opening the screen again, the user declines it, and that field is updated
        for ((choice, status) in listOf(R.id.user_consent_accept to "ACCEPTED", R.id.user_consent_reject to "DECLINED")) {
            main.open("SettingsFragment")
            val consents = main.open("UserConsentFragment")
            await { consents.findViewById<View>(choice) != null && !consents.findViewById<View>(R.id.consent_progress_bar).isShown }
            consents.findViewById<RadioButton>(choice).performClick()
            consents.findViewById<Button>(R.id.fragment_user_consent_continue_btn).performClick()
            await { consentStatus() == status }
            assertEquals(status, consentStatus())
        }
        // U07: declining a mandatory consent brings up the decline notice; the company gave no texts for it, so its title is empty
        ConsentDeclineDialogFragment.newInstance().show(main.supportFragmentManager, ConsentDeclineDialogFragment.TAG)
        await { main.supportFragmentManager.findFragmentByTag(ConsentDeclineDialogFragment.TAG)?.isResumed == true }
        val notice = main.supportFragmentManager.findFragmentByTag(ConsentDeclineDialogFragment.TAG)!!
        assertEquals("", notice.requireView().findViewById<TextView>(R.id.user_consent_decline_title_label).text.toString())
    }
}
