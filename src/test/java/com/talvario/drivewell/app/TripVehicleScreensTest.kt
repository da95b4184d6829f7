package com.talvario.drivewell.app

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import com.talvario.drivewell.R
import com.talvario.sdk.SdkTestEnv
import com.talvario.stubserver.StubServer
import org.dormevel.safetrip.AppTestEnv
import org.dormevel.safetrip.AppTestEnv.await
import org.dormevel.safetrip.AppTestEnv.open
import org.dormevel.safetrip.TestMainApplication
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The vehicles screens of a signed-in partner user; what reached the backend stand-in is read from its account. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestMainApplication::class, instrumentedPackages = [SdkTestEnv.NATIVE_FILTER_ENGINE])
class TripVehicleScreensTest {

    companion object {
        @BeforeClass @JvmStatic fun beforeAppStart() = AppTestEnv.beforeAppStart()
    }

    @After fun stopServer() = StubServer.stop()

    private fun account() = synchronized(StubServer::class.java) { StubServer.accounts.single { it.oauthCode == "trips-1" } }

    private fun DwApp.resumed(tag: String) = supportFragmentManager.findFragmentByTag(tag)?.isResumed == true

    /** A company without eco score (its vehicle class steps after an add are not part of these jobs). */
    private val companyConfig = JSONObject().put("eco_score_config", JSONObject().put("enabled", false).toString()).toString()

    /** One signed-in session for every step: the SDK's singletons (the signed-in user) outlive a test. */
    @Test
    fun addAVehicle() {
        AppTestEnv.serverStart(companyConfig)
        val main = AppTestEnv.signedIn("trips-1")

        // U40: the vehicles screen with no vehicle yet opens the add form (else the user taps add); the form's entry
        // goes to add_vehicle_v2
        val list = main.open("VehiclesFragment")
        await { main.resumed("AddVehicleFragment") || list.findViewById<View>(R.id.loading).visibility == View.GONE }
        if (!main.resumed("AddVehicleFragment")) list.findViewById<Button>(R.id.addVehicleButton).performClick()
        await { main.resumed("AddVehicleFragment") }
        val form = main.supportFragmentManager.findFragmentByTag("AddVehicleFragment")!!.requireView()
        val rows = form.findViewById<LinearLayout>(R.id.add_vehicle_items)
        fun field(hint: Int) = (0 until rows.childCount).map { rows.getChildAt(it).findViewById<EditText>(R.id.vehicleFieldEntry) }
            .single { it.hint.toString() == main.getString(hint) }
        field(R.string.add_vehicle_details_registration_hint).setText("AB-123")
        field(R.string.add_vehicle_details_make_hint).setText("Make")
        field(R.string.add_vehicle_details_name_hint).setText("Blue car")
        val add = form.findViewById<Button>(R.id.button)
        assertTrue(add.isEnabled)
        add.performClick()
        await { synchronized(StubServer::class.java) { account().vehicles.isNotEmpty() } }
        synchronized(StubServer::class.java) {
            val stored = account().vehicles.single()
            assertEquals("Blue car", stored["nickname"])
            assertEquals("AB-123", stored["registration"])
            assertEquals("Make", stored["make"])
        }
    }
}
