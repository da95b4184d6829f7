package com.talvario.drivewell.app

import android.widget.ListView
import android.widget.TextView
import com.talvario.drivewell.R
import com.talvario.stubserver.StubServer
import org.dormevel.safetrip.AppTestEnv
import org.dormevel.safetrip.AppTestEnv.await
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
 * U42: once the phone has connected to the tag of the user's car, the vehicles screen's Tag diagnostics lists that tag
 * with what its status block said (hardware and firmware versions, connections, trips).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestMainApplication::class, shadows = [ShadowPlayServicesCheck::class])
class TagDiagnosticsTest {

    companion object {
        @BeforeClass @JvmStatic fun beforeAppStart() = AppTestEnv.beforeAppStart()

        const val TAG_MAC = "c4:7f:51:00:9a:bc"
    }

    @After fun stopServer() = StubServer.stop()

    @Test
    fun tagDiagnosticsShowsTheConnectedTag() {
        val main = GattTag.connectFromStart("tagdiag-1", GattTag(TAG_MAC, GattTag.status(TAG_MAC, trips = 5, connections = 9)))

        // the vehicles screen's menu opens the diagnostics, which list the tag the phone connected to
        main.showFragment("VehiclesFragment")
        await { main.supportFragmentManager.findFragmentByTag("VehiclesFragment")?.isResumed == true }
        shadowOf(main).clickMenuItem(R.id.menu_tag_diagnostics)
        val list = { main.supportFragmentManager.findFragmentByTag("TagDiagnosticsFragment")?.view?.findViewById<ListView>(R.id.tagList) }
        await { (list()?.adapter?.count ?: 0) > 0 }
        assertEquals(1, list()!!.adapter.count)
        val row = list()!!.adapter.getView(0, null, list())
        fun text(id: Int) = row.findViewById<TextView>(id).text.toString()
        assertEquals(TAG_MAC, text(R.id.tagMac))
        assertEquals("v 2.1 : 3.4", text(R.id.tagVersion))
        assertEquals("9", text(R.id.tagConnections))
        assertEquals("5", text(R.id.tagTrips))
        assertEquals("Not blocked", text(R.id.tagBlacklistState))
    }
}
