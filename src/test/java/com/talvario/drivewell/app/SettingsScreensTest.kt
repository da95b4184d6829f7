package com.talvario.drivewell.app

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.CompoundButton
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.dormevel.SsoLoginFragment
import com.google.gson.Gson
import com.talvario.drivewell.R
import com.talvario.drivewell.api.database.DbAccessLayer
import com.talvario.drivewell.api.pojo.DriveV1
import com.talvario.drivewell.darkmode.DarkFragment
import com.talvario.stubserver.StubServer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.dormevel.safetrip.AppTestEnv
import org.dormevel.safetrip.AppTestEnv.await
import org.dormevel.safetrip.AppTestEnv.open
import org.dormevel.safetrip.TestMainApplication
import org.dormevel.safetrip.ShadowPlayServicesCheck
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog

/** The settings screen and what it leads to (pause, sign out, account deletion), for a signed-in partner user. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestMainApplication::class, shadows = [ShadowPlayServicesCheck::class])
class SettingsScreensTest {

    companion object {
        @BeforeClass @JvmStatic fun beforeAppStart() = AppTestEnv.beforeAppStart()
    }

    @Before fun start() = AppTestEnv.serverStart()

    @After fun stopServer() = StubServer.stop()

    private fun account() = AppTestEnv.account("settings-1")

    private fun confirm() = (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

    /** One signed-in session for every step: the SDK's singletons (the signed-in user) outlive a test. */
    @Test
    fun settingsPauseDeletionRequestAndSignOut() {
        val main = AppTestEnv.signedIn("settings-1")
        val view = main.open("SettingsFragment")
        // U44: units and the new-results notification, which goes to the server (this flavour hides Wi-Fi-only upload)
        val miles = main.isMilesPreferred()
        view.findViewById<CompoundButton>(R.id.settingsUnits).performClick()
        assertEquals(!miles, main.isMilesPreferred())
        view.findViewById<CompoundButton>(R.id.settingsNotifyNewResults).performClick()
        await { synchronized(StubServer::class.java) { StubServer.deviceSettings.any { it["push_new_results"] == false } } }
        synchronized(StubServer::class.java) { assertEquals(false, StubServer.deviceSettings.last()["push_new_results"]) }

        // U45: a suspend duration puts recording in standby and the screen shows its end
        view.findViewById<Spinner>(R.id.settingsSuspend).setSelection(1)
        val minutes = main.resources.getIntArray(R.array.settingsSuspendModeValuesMinutes)[1]
        await { main.model.serviceManager.standbyDurationMinutes == minutes }
        assertTrue(com.talvario.sdk.StandbyModeManager.get(main).isInStandby())
        await { view.findViewById<TextView>(R.id.settingsSuspendTextView).visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, view.findViewById<TextView>(R.id.settingsSuspendTextView).visibility)

        // U48: the deletion request goes out as a support e-mail and the brick wall follows
        main.open("AccountDeletionRequestFragment").findViewById<View>(R.id.requestAccountDeletionButton).performClick()
        confirm()
        await { main.supportFragmentManager.findFragmentByTag("AccountDeletionBrickWallFragment") != null }
        assertTrue(AppPrefs.get().getBoolean(SettingsFragment.REQUESTED_ACCOUNT_DELETION_KEY, false))
        assertEquals(1, account().supportEmails.count { it["user_deletion_request"] != null })

        // U47: on the dark screen a sign-out the backend can't take shows the error, and the button can be pressed again
        synchronized(StubServer::class.java) { StubServer.unavailable.add("/mobile/v3/deauthorize_device") }
        val darkSignOut = main.open(DarkFragment.TAG).findViewById<View>(R.id.darkSignOut)
        darkSignOut.performClick()
        confirm()
        await { AppTestEnv.logged("POST /mobile/v3/deauthorize_device -> 503") > 0 && darkSignOut.isEnabled }
        assertTrue(darkSignOut.isEnabled)
        assertEquals(main.getString(R.string.network_error_body), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
        synchronized(StubServer::class.java) { StubServer.unavailable.remove("/mobile/v3/deauthorize_device") }

        // U47: signing out deauthorizes this device, clears the trips stored on it and shows the welcome screen
        val trips = DbAccessLayer(main.application)
        trips.insertTrip(Gson().fromJson("""{"id":"d1","start":{"ts":"2026-12-01T08:00:00Z","lat":52.5,"lon":13.4},
            "end":{"ts":"2026-12-01T08:25:00Z","lat":52.6,"lon":13.5},"distance_mapmatched_km":12.5}""", DriveV1::class.java))
        fun stored() = runBlocking(Dispatchers.IO) { trips.allTripsSynchronous.size } // Room refuses the main thread
        await { stored() == 1 }
        main.open("SettingsFragment").findViewById<View>(R.id.deregisterButton).performClick()
        confirm()
        await { main.supportFragmentManager.findFragmentByTag("WelcomeFragment")?.isResumed == true }
        assertTrue(main.supportFragmentManager.findFragmentByTag("WelcomeFragment") is SsoLoginFragment)
        synchronized(StubServer::class.java) { assertEquals(1, StubServer.log.count { it.startsWith("POST /mobile/v3/deauthorize_device -> 200") }) }
        await { stored() == 0 } // DwApp.deleteDatabaseOnLogout clears it on the io scheduler
        assertEquals(0, stored())

        // U04 failed, once signed out: a sign-in link without its code shows the error dialog; back closes it
        val incomplete = Uri.parse("${main.packageName}://autologin?email=ann%40example.com")
        val failed = Robolectric.buildActivity(org.dormevel.safetrip.DwApp::class.java,
            Intent(Intent.ACTION_VIEW, incomplete).setPackage(main.packageName)).setup()
        val failedFm = failed.get().supportFragmentManager
        fun error() = failedFm.findFragmentByTag(AutoLoginFragment.ErrorDialogFragment.TAG) as DialogFragment?
        await { error()?.dialog?.isShowing == true }
        error()!!.dialog!!.cancel() // what back does to the dialog
        await { error() == null && failedFm.findFragmentByTag("WelcomeFragment")?.isResumed == true }
        assertNull(error())
    }
}
