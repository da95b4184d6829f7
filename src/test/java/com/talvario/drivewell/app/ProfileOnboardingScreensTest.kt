package com.talvario.drivewell.app

import android.Manifest
import android.content.pm.PackageManager
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import com.talvario.drivewell.R
import com.talvario.stubserver.StubServer
import org.dormevel.safetrip.AppTestEnv
import org.dormevel.safetrip.AppTestEnv.await
import org.dormevel.safetrip.TestMainApplication
import org.dormevel.safetrip.ShadowPlayServicesCheck
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The permission screens of a new user's onboarding and the profile screen's field editor, for a signed-in partner user. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestMainApplication::class, shadows = [ShadowPlayServicesCheck::class])
class ProfileOnboardingScreensTest {

    companion object {
        @BeforeClass @JvmStatic fun beforeAppStart() = AppTestEnv.beforeAppStart()
    }

    // eco score off: its vehicle-class screen would cover the dashboard
    @Before fun start() = AppTestEnv.serverStart(JSONObject().put("eco_score_config", JSONObject().put("enabled", false).toString()).toString())

    @After fun stopServer() = StubServer.stop()

    private fun account() = AppTestEnv.account("profile-1")

    private fun DwApp.resumed(tag: String) = supportFragmentManager.findFragmentByTag(tag)?.isResumed == true

    /**
     * The user answers the system's permission prompt that the screen [tag] asked for with a grant (plus [alsoGranted]):
     * the prompt covers the screen (its pause), the app gets the result, the screen shows again (its resume). The
     * activity's own pause and resume are not public API under Robolectric once it is set up, so the screen's are
     * driven through its maximum lifecycle.
     */
    private fun DwApp.grantAtThePrompt(tag: String, vararg alsoGranted: String) {
        val screen = supportFragmentManager.findFragmentByTag(tag)!!
        val request = shadowOf(this).lastRequestedPermission
        supportFragmentManager.beginTransaction().setMaxLifecycle(screen, Lifecycle.State.STARTED).commit()
        supportFragmentManager.executePendingTransactions()
        shadowOf(application).grantPermissions(*request.requestedPermissions, *alsoGranted)
        onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        supportFragmentManager.beginTransaction().setMaxLifecycle(screen, Lifecycle.State.RESUMED).commit()
    }

    /** One signed-in session for every step: the SDK's singletons (the signed-in user) outlive a test. */
    @Test
    fun onboardingPermissionGrantsAndAProfileFieldEdit() {
        // U08: a new user (the stand-in registers the partner user at this sign-in) who has not yet granted location and
        // activity recognition is onboarded after the sign-in
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION,
            Manifest.permission.ACTIVITY_RECOGNITION)
        val main = AppTestEnv.signedIn("profile-1")
        await { main.resumed("RequestAllLocationPermissionsFragment") }
        assertTrue(main.resumed("RequestAllLocationPermissionsFragment"))
        main.supportFragmentManager.findFragmentByTag("RequestAllLocationPermissionsFragment")!!.requireView()
            .findViewById<View>(R.id.gps_permission_continue).performClick()
        assertTrue(Manifest.permission.ACCESS_FINE_LOCATION in shadowOf(main).lastRequestedPermission.requestedPermissions)
        // the user allows location all the time
        main.grantAtThePrompt("RequestAllLocationPermissionsFragment", Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        // the location grant moves on to the activity recognition screen, and that grant to the app's main screen
        await { main.resumed("RequestActivityRecognitionPermissionFragment") }
        assertTrue(main.resumed("RequestActivityRecognitionPermissionFragment"))
        main.supportFragmentManager.findFragmentByTag("RequestActivityRecognitionPermissionFragment")!!.requireView()
            .findViewById<View>(R.id.permission_continue).performClick()
        assertTrue(Manifest.permission.ACTIVITY_RECOGNITION in shadowOf(main).lastRequestedPermission.requestedPermissions)
        val session = AppTestEnv.session()
        main.grantAtThePrompt("RequestActivityRecognitionPermissionFragment")
        await { main.resumed("TabFragment") }
        await { AppTestEnv.session() != session } // the dashboard's start reloaded the session and showed itself again
        assertTrue(main.resumed("TabFragment"))
        assertTrue(main.onboardingComplete())

        // U39: the profile's rows show the profile the tab fetched; a tap on the first-name row opens its editor; saving
        // sends the new name to the server
        synchronized(StubServer::class.java) { account().profile["first_name"] = "Pat" }
        main.showFragment("ProfileFragment")
        val tabs = main.supportFragmentManager.findFragmentByTag("TabFragment") as TabFragment
        await { (tabs.selectedFragment as? ProfileFragment)?.isResumed == true }
        val rows = tabs.selectedFragment!!.requireView().findViewById<ViewGroup>(R.id.profileContainerLayout)
        fun row(label: Int) = (0 until rows.childCount).map { rows.getChildAt(it) }.single {
            it.findViewById<TextView>(R.id.profile_field)?.text?.toString() == main.getString(label) }
        val firstName = row(R.string.profile_firstname)
        await { firstName.findViewById<TextView>(R.id.profile_value).text.toString() == "Pat" }
        assertEquals("Pat", firstName.findViewById<TextView>(R.id.profile_value).text.toString())
        assertEquals("profile-1@example.com", row(R.string.profile_email).findViewById<TextView>(R.id.profile_value).text.toString())
        firstName.findViewById<View>(R.id.profile_item).performClick()
        await { main.resumed("EditProfileFragment") }
        val editor = main.supportFragmentManager.findFragmentByTag("EditProfileFragment")!!.requireView()
        editor.findViewById<EditText>(R.id.profileRowEditText).setText("Renata")
        val save = editor.findViewById<View>(R.id.saveProfileLayout)
        assertTrue(save.isEnabled)
        save.performClick()
        await { editor.findViewById<View>(R.id.successMessage).visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, editor.findViewById<View>(R.id.successMessage).visibility)
        assertEquals(1, AppTestEnv.logged("POST /mobile/v3/update_profile -> 200"))
        synchronized(StubServer::class.java) { assertEquals("Renata", account().profile["first_name"]) }
    }
}
