package com.talvario.drivewell.app

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.talvario.drivewell.R
import com.talvario.stubserver.StubServer
import java.time.Duration
import org.dormevel.safetrip.AppTestEnv
import org.dormevel.safetrip.AppTestEnv.texts
import org.dormevel.safetrip.AppTestEnv.await
import org.dormevel.safetrip.AppTestEnv.logged
import org.dormevel.safetrip.AppTestEnv.open
import org.dormevel.safetrip.TestMainApplication
import org.dormevel.safetrip.ShadowPlayServicesCheck
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The driving tips that the backend stand-in picked for a signed-in partner user, paged on the tips screen after a later start of the app. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestMainApplication::class, shadows = [ShadowPlayServicesCheck::class])
class DrivingTipsScreensTest {

    companion object {
        @BeforeClass @JvmStatic fun beforeAppStart() = AppTestEnv.beforeAppStart()
    }

    @After fun stopServer() = StubServer.stop()

    private fun account() = AppTestEnv.account("tips-1")

    /** One signed-in session for every step: the SDK's singletons (the signed-in user) outlive a test. */
    @Test
    fun tipsOfTheServerAfterALaterStart() {
        AppTestEnv.serverStart()
        AppTestEnv.signedIn("tips-1").finish() // that start pulled the tips: none yet, and ends
        synchronized(StubServer::class.java) {
            account().tips.add(mapOf("id" to "1", "type" to "BRAKING", "text" to "Brake early and gently."))
            account().tips.add(mapOf("id" to "2", "type" to "SPEEDING", "text" to "Keep to the limit."))
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30)) // a while later
        val pulled = logged("GET /mobile/v3/get_tips -> 200")
        val session = AppTestEnv.session()
        val main = AppTestEnv.openMainActivity()
        await { AppTestEnv.session() != session } // the dashboard's start reloaded the session and showed itself again

        // U27: the start fetched the tips the server picked for the user; the tips screen pages through them
        await { logged("GET /mobile/v3/get_tips -> 200") > pulled }
        val later = System.currentTimeMillis() + 1_000 // the user then goes to the tips
        await { System.currentTimeMillis() > later }
        val pager = main.open("TipsViewPagerFragment").findViewById<ViewPager>(R.id.pager)
        await { pager.adapter!!.count == 2 }
        assertEquals(2, pager.adapter!!.count)
        val spec = View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)
        await { pager.measure(spec, spec); pager.layout(0, 0, 1920, 1920); texts(pager).contains("Brake early and gently.") }
        assertTrue(texts(pager).toString(), texts(pager).containsAll(listOf(main.getString(R.string.main_title_tip_2), "Brake early and gently.")))
    }
}
