/*
 * Draws each screen a new user meets to a PNG and checks the words on it. The test first opens the
 * sign-on start, checks its buttons and draws it, then finishes that activity and signs in. Each
 * tab of the shell is selected in turn, awaited until resumed, drawn and checked for text. The
 * More tab's rows and the Settings screen end the run. draw lays the decor view out again before
 * it paints, so the file shows the view tree as it is at that moment.
 */
package org.dormevel.safetrip

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.Button
import android.widget.ListView
import com.google.android.material.tabs.TabLayout
import com.talvario.drivewell.R
import com.talvario.drivewell.app.TabFragment
import com.talvario.sdk.SdkTestEnv
import com.talvario.stubserver.StubServer
import java.io.File
import org.dormevel.safetrip.AppTestEnv.await
import org.dormevel.safetrip.AppTestEnv.open
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * What a new user sees: the sign-on screen of the start and, signed in, the tabs and the Settings screen,
 * each with the words a user reads on it. Each screen is drawn to target/screens/<name>.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = TestMainApplication::class, shadows = [ShadowPlayServicesCheck::class])
class ScreensLookTest {

    companion object {
        @BeforeClass @JvmStatic fun beforeAppStart() = AppTestEnv.beforeAppStart()
    }

    @Before fun start() = AppTestEnv.serverStart()

    @After fun stopServer() = StubServer.stop()

    /**
     * Measures the decor view exactly at its current size and lays it out again before painting
     * into a full-colour bitmap. A root of zero width or height makes Bitmap.createBitmap throw,
     * so the activity must already be laid out.
     */
    private fun draw(activity: Activity, name: String) {
        val root = activity.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(root.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(root.height, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, root.width, root.height)
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The folder is relative to the test's working directory, and a file of the same name is
        // overwritten.
        File("target/screens").mkdirs()
        File("target/screens/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /**
     * Blank texts are dropped, so a view showing only spaces counts as showing no words.
     */
    private fun shown(view: View) = AppTestEnv.texts(view).filter { it.isNotBlank() }

    @Test
    fun signOnTabsAndSettingsShowTheirWords() {
        val start = AppTestEnv.openMainActivity()
        val welcome = start.supportFragmentManager.findFragmentByTag("WelcomeFragment")!!.requireView()
        assertEquals(start.getString(R.string.welcome_login), welcome.findViewById<Button>(R.id.login).text.toString())
        // A width above zero shows that both buttons were laid out, not just inflated.
        assertTrue(welcome.findViewById<Button>(R.id.login).width > 0 && welcome.findViewById<Button>(R.id.register).width > 0)
        draw(start, "sign-on")
        start.finish()

        val main = AppTestEnv.signedIn("look-1")
        val shell = main.supportFragmentManager.findFragmentByTag("TabFragment") as TabFragment
        // the branded shell's tabs are the activity's; each tab's label is its icon over its name (TabFragment.getImageSpan)
        val tabs = main.findViewById<TabLayout>(R.id.tabs)
        // Each label also carries its icon, so the text is trimmed to leave only the name.
        val names = (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString().trim() }
        for ((i, name) in names.withIndex()) {
            tabs.getTabAt(i)!!.select()
            await { shell.selectedFragment?.isResumed == true }
            // For example, the first tab named Dashboard is written to
            // target/screens/tab-0-dashboard.png.
            draw(main, "tab-$i-" + name.lowercase())
            if (name != "Leaderboards") assertTrue("$name shows no words", shown(shell.selectedFragment!!.requireView()).isNotEmpty())
            // a company configuration naming no dashboard cards: the app's default cards (dashboard_card_order)
            if (name == "Dashboard") assertTrue("no default cards", listOf(R.id.last_trip_parent_layout, R.id.distraction_card_parent,
                R.id.achievements_layout, R.id.dash_leaderboard_list).all { shell.selectedFragment!!.requireView().findViewById<View>(it) != null })
        }
        // Leaderboards is filtered out, so this order holds whether or not that tab is present.
        assertEquals(listOf("Dashboard", "Trips", "Profile", "More"), names.filter { it != "Leaderboards" })
        // selectedFragment is the last tab the loop selected, and its view must hold more_list.
        val more = shell.selectedFragment!!.requireView().findViewById<ListView>(R.id.more_list)
        // getView with a null convert view inflates every row, including rows that would be off
        // screen.
        val rows = (0 until more.adapter.count).flatMap { shown(more.adapter.getView(it, null, more)) }
        assertTrue(rows.toString(), rows.containsAll(listOf("Settings", "Help")))

        val settings = main.open("SettingsFragment")
        // Drawing waits until the Settings view has been laid out.
        await { settings.isLaidOut }
        draw(main, "settings")
        assertTrue(shown(settings).toString(), shown(settings).containsAll(listOf("Distance units", "Sign out")))
    }
}
