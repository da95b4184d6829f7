package com.talvario.drivewell.app

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talvario.drivewell.R
import com.talvario.stubserver.StubServer
import java.time.Duration
import java.time.LocalDate
import org.dormevel.safetrip.AppTestEnv
import org.dormevel.safetrip.AppTestEnv.await
import org.dormevel.safetrip.TestMainApplication
import org.dormevel.safetrip.ShadowPlayServicesCheck
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The eco score (U25/U26) of a signed-in partner user whose company has it on: the user is asked for the vehicle class and
 * fuel, the choice reaches the user's profile, and the dashboard's emissions card shows the stand-in's eco score of the month.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestMainApplication::class, shadows = [ShadowPlayServicesCheck::class])
class EcoScoreTest {

    companion object {
        @BeforeClass @JvmStatic fun beforeAppStart() = AppTestEnv.beforeAppStart()
    }

    @After fun stopServer() = StubServer.stop()

    private fun DwApp.fragment(tag: String) = supportFragmentManager.findFragmentByTag(tag)

    /** Lays [list] out as a phone screen does (the test's window isn't drawn) and taps the view [id] of row [row], which a finger must be able to reach. */
    private fun tapRow(list: RecyclerView, row: Int, id: Int) {
        val spec = View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)
        list.measure(spec, spec)
        list.layout(0, 0, 1920, 1920)
        list.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<View>(id).also { check(it.height > 0) { "the row's tap target is 0dp high" } }.performClick()
    }

    @Test
    fun ecoScore() {
        val eco = JSONObject().put("enabled", true).put("emissions_summary", JSONObject().put("enabled", true))
        val config = JSONObject().put("dashboard_card_order", JSONArray(listOf("emissionsSummary")).toString())
            .put("eco_score_config", eco.toString())
        fun material(text: String) = JSONObject().put("text", text)
        val materials = JSONObject().put("materials", JSONObject()
            .put("Ecoscore.EmissionsCard.title", material("Your CO2 this month"))
            .put("Ecoscore.Popover.Text", material("You"))
            .put("VEHICLE_CLASS_JSON_STRING", material(JSONObject().put("vehicles", JSONArray().put(JSONObject().put("id", "MEDIUM_CAR")
                .put("efficiency", JSONObject().put("ice", 7).put("hybrid", 5)))).toString()))
            .put("EMISSIONS_SCALE_JSON_STRING", material(JSONObject().put("labels", JSONArray(listOf("Poor", "Average", "Great"))).toString()))
            .put("EMISSIONS_SUMMARY_MSGS", material(JSONObject().put("labels", JSONArray(listOf("No emissions yet", "Greener than %d%% of drivers"))).toString())))
        AppTestEnv.serverStart(config.toString(), materials.toString())
        val main = AppTestEnv.signedIn("eco-1")
        synchronized(StubServer::class.java) {
            AppTestEnv.account("eco-1").ecoScores.add(mapOf("score_date" to LocalDate.now().withDayOfMonth(1).toString(), "co2_emissions" to 42.5, "overall_ntile" to 72))
        }

        // a moment on the dashboard: its launch items, 200 ms apart, come to the vehicle class (the profile has none)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        await { main.fragment("VehicleClassFragment")?.isResumed == true }
        // the dashboard's fetch of the profile's vehicle class counts as made (not made over and over while it shows), and
        // the screen that asks the user for the class stands once
        assertEquals(true, main.vehicleClassViewModel.isAppUserProfileFetchMade.value)
        val fm = main.supportFragmentManager
        assertEquals(1, (0 until fm.backStackEntryCount).count { fm.getBackStackEntryAt(it).name == "VehicleClassFragment" })
        main.fragment("VehicleClassFragment")!!.requireView().findViewById<View>(R.id.vehicle_type_navigate_arrow).performClick()
        await { main.fragment("VehicleSelectionFragment")?.isResumed == true }
        tapRow(main.fragment("VehicleSelectionFragment")!!.requireView().findViewById(R.id.vehicle_list), 0, R.id.vehicle_info)
        await { main.fragment("VehicleClassFragment")?.isResumed == true }
        // the fuel type row, shown once a class is picked, holds its label and the Change the user taps, on one line
        val row = main.fragment("VehicleClassFragment")!!.requireView().findViewById<View>(R.id.fuel_type_row)
        assertEquals(listOf(row, row), listOf(R.id.fuel_type_title, R.id.fuel_type_navigate_arrow).map { row.findViewById<View>(it)?.parent })
        main.fragment("VehicleClassFragment")!!.requireView().findViewById<View>(R.id.fuel_type_navigate_arrow).performClick()
        await { main.fragment("FuelTypeSelectionFragment")?.isResumed == true }
        tapRow(main.fragment("FuelTypeSelectionFragment")!!.requireView().findViewById(R.id.fuel_type_list), 0, R.id.fuel_type)
        await { main.fragment("VehicleClassFragment")?.isResumed == true }
        main.fragment("VehicleClassFragment")!!.requireView().findViewById<View>(R.id.done_button).performClick()

        // the choice is the profile's; the dashboard's card shows the month's eco score
        val card = { main.fragment("TabFragment")?.view?.findViewById<View>(R.id.eco_score_dashboard_card_parent) }
        await { card()?.findViewById<TextView>(R.id.eco_score_dashboard_score)?.text?.contains("42.5") == true }
        assertEquals(mapOf("primary_vehicle_class" to "MEDIUM_CAR", "primary_vehicle_fuel" to "ice"),
            synchronized(StubServer::class.java) { AppTestEnv.account("eco-1").profile.filterKeys { it.startsWith("primary_vehicle") } })
        assertTrue(card()!!.findViewById<TextView>(R.id.eco_score_dashboard_score).text.startsWith("42.5 Kg CO"))
        assertEquals("Greener than 72% of drivers", card()!!.findViewById<TextView>(R.id.eco_score_dashboard_desc).text.toString())
    }
}
