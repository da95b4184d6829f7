/*
 * Four Robolectric tests run against the test application with Play services' availability check
 * shadowed, and each gets the running MainApplication from Robolectric before acting on it. Each
 * test except the first prepares a returning install through AppTestEnv before it acts. The tests
 * then reach the app through one entry point each: the launch intent, a push delivered to the push
 * service, or a fragment shown by name on the main activity. Each test ends by checking what the
 * app built, posted or showed.
 */
package com.talvario.drivewell.app

import android.app.NotificationManager
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import com.google.firebase.messaging.RemoteMessage
import com.talvario.drivewell.common.util.getMainActivityAction
import app.dormevel.AppComponent
import org.dormevel.safetrip.AppTestEnv
import org.dormevel.safetrip.MainApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.dormevel.safetrip.TestMainApplication
import org.dormevel.safetrip.ShadowPlayServicesCheck
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The app starts as its manifest wires it: the Application builds the app component and is
 * injected from it, the launcher opens the main activity once the client configuration and the
 * marketing materials are in (a returning install, offline), and the main activity it starts (the
 * partner flavour's, in the app's package) is created with its members and view models injected
 * through the app's own components. The filter engine's native methods run as no-ops: its library
 * can't load on the JVM.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestMainApplication::class, shadows = [ShadowPlayServicesCheck::class])
class AppStartTest {

    companion object {
        @BeforeClass @JvmStatic fun quietCrashHandler() = AppTestEnv.beforeAppStart()
    }

    @Test
    fun launcherOpensTheMainActivityThroughTheAppsComponents() {
        val app = RuntimeEnvironment.getApplication() as MainApplication
        val component = app.generatedComponent() as AppComponent
        // A second call must return the very same component, so the app builds it once and holds
        // it.
        assertSame(component, app.generatedComponent())
        assertTrue(app.appServicesLauncher != null)
        AppTestEnv.returningInstall(app)

        val intent = AppTestEnv.launch()!!
        // The launch intent's target is loaded by name; this check that it subclasses DwApp is
        // what makes the unchecked cast below hold.
        assertTrue(DwApp::class.java.isAssignableFrom(Class.forName(intent.component!!.className)))
        @Suppress("UNCHECKED_CAST")
        val main = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<out DwApp>, intent).create().get()
        // The provider and the activity field give the same instance, which shows the field was
        // filled from this component.
        assertSame(component.cacheDataStore.get(), main.appUserPreferences)
        assertTrue(ViewModelProvider(main)[DwAppViewModel::class.java] is DwAppViewModel)
    }

    @Test
    fun aPushIsPostedByTheFlavoursServiceAndTheAppsNotificationsOpenTheMainActivity() {
        val app = RuntimeEnvironment.getApplication() as MainApplication
        AppTestEnv.returningInstall(app)
        val service = Robolectric.buildService(org.dormevel.safetrip.DwPushMessageIntentService::class.java).create().get()

        service.onMessageReceived(RemoteMessage.Builder("app@fcm").setCollapseKey("NEW_FRIENDS")
            .addData("custom_text", "You have a new friend").build())

        // The notification is looked up by the id the push service posts it under.
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(45014)
        assertEquals("You have a new friend", shadowOf(posted).contentText)
        // The !! fails the test when no activity answers the app's main-activity action.
        val main = app.packageManager.resolveActivity(Intent(getMainActivityAction(app)), 0)!!
        assertEquals(org.dormevel.safetrip.DwApp::class.java.name, main.activityInfo.name)
    }

    @Test
    fun theRewardsTabOpensThePartnersRewardsScreen() {
        val app = RuntimeEnvironment.getApplication() as MainApplication
        AppTestEnv.returningInstall(app)
        val main = AppTestEnv.openMainActivity()

        main.showFragment("RewardsFragment")
        // Running the main looper's queued tasks lets work posted by showFragment, such as a
        // fragment transaction, finish before the fragment list is read.
        shadowOf(android.os.Looper.getMainLooper()).idle()

        val shown = main.supportFragmentManager.fragments.filterIsInstance<com.talvario.drivewell.cards.new_reward.NewRewardFragment>()
        // single() fails on zero or on several reward fragments, and a non-null view means the
        // fragment's view was created.
        assertTrue(shown.single().view != null)
    }

    @Test
    fun withoutLocationOrMotionPermissionTheLockoutTellsWhatToAllow() {
        val app = RuntimeEnvironment.getApplication() as MainApplication
        AppTestEnv.returningInstall(app)
        val main = AppTestEnv.openMainActivity()

        main.showFragment("PermissionsLockout")
        shadowOf(android.os.Looper.getMainLooper()).idle()

        val lockout = main.supportFragmentManager.fragments.filterIsInstance<PermissionLockoutFragment>().single()
        val stepFour = lockout.requireView().findViewById<android.widget.TextView>(com.talvario.drivewell.R.id.step_four).text
        // The step text is the failure message. The check needs styled text (a Spanned) that
        // contains the app's "allow" string.
        assertTrue(stepFour.toString(), stepFour is android.text.Spanned && stepFour.contains(app.getString(com.talvario.drivewell.R.string.permissions_allow)))
    }
}
