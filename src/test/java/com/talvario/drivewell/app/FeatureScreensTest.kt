package com.talvario.drivewell.app

import android.os.Bundle
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.talvario.drivewell.R
import com.talvario.drivewell.features.ecoscore.data.Efficiency
import com.talvario.drivewell.features.ecoscore.ui.presentation.EcoScoreDetailsFragment
import com.talvario.drivewell.features.ecoscore.ui.viewmodel.VehicleClassViewModel
import com.talvario.drivewell.features.hardbrakingalert.data.local.HardBrakeDataStoreManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.dormevel.safetrip.AppTestEnv
import org.dormevel.safetrip.TestMainApplication
import org.dormevel.safetrip.ShadowPlayServicesCheck
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The feature screens as the app opens them (a returning install, offline, not signed in), with the
 * company configuration and marketing texts a server gives when the feature is on.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestMainApplication::class, shadows = [ShadowPlayServicesCheck::class])
class FeatureScreensTest {

    companion object {
        @BeforeClass @JvmStatic fun quietCrashHandler() = AppTestEnv.beforeAppStart()
    }

    private fun open(config: String = "{}", materials: String = "{}", tag: String, args: Bundle? = null): DwApp {
        val app = RuntimeEnvironment.getApplication()
        AppTestEnv.returningInstall(app, config, materials)
        // A new process holds no materials in memory yet: the manager reads the stored ones on first use.
        MarketingMaterialsManager::class.java.getDeclaredField("sManager").apply { isAccessible = true }.set(null, null)
        val main = AppTestEnv.openMainActivity()
        main.showFragment(tag, args)
        shadowOf(Looper.getMainLooper()).idle()
        return main
    }

    /** Runs the main looper until the condition holds (work of other threads answers there). */
    private fun await(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun theHardBrakingAlertToggleShowsTheServerDefaultAndStoresTheUsersChoice() {
        val hardBraking = RuntimeEnvironment.getApplication().getString(R.string.audio_alert_hard_braking_id)
        val main = open("{\"audio_alert\":\"[{\\\"alert_id\\\":\\\"$hardBraking\\\",\\\"default_to_on\\\":true}]\"}", tag = "AudioAlertsFragment")
        val toggle = main.supportFragmentManager.findFragmentByTag("AudioAlertsFragment")!!.requireView()
            .findViewById<android.widget.CompoundButton>(R.id.fragment_audio_alert_toggle)
        await { toggle.isChecked }
        assertTrue(toggle.isChecked)

        toggle.performClick()
        val store = HardBrakeDataStoreManager.get(main)
        await { !runBlocking { store.getHBAUserPreference() } }
        assertFalse(toggle.isChecked)
        assertFalse(runBlocking { store.getHBAUserPreference() })
    }

    @Test
    fun theHardBrakingAlertScreenBehindAnotherScreenOutlivesAChangeOfTheSetting() {
        val app = RuntimeEnvironment.getApplication()
        val hardBraking = app.getString(R.string.audio_alert_hard_braking_id)
        val main = open("{\"audio_alert\":\"[{\\\"alert_id\\\":\\\"$hardBraking\\\",\\\"default_to_on\\\":true}]\"}", tag = "AudioAlertsFragment")
        val audioAlerts = main.supportFragmentManager.findFragmentByTag("AudioAlertsFragment")!!
        val toggle = { audioAlerts.requireView().findViewById<android.widget.CompoundButton>(R.id.fragment_audio_alert_toggle) }
        val store = HardBrakeDataStoreManager.get(main)
        // the server's default is stored first, as the app's start stores it
        await { runBlocking { store.preferences.first() }.serverEnabled != null }
        val stored = runBlocking { store.getHBAUserPreference() }
        await { toggle().isChecked == stored }

        // another screen covers it: its view goes, the screen stays on the back stack
        main.showFragment("FuelTypeSelectionFragment", Bundle().apply {
            putParcelable("EFFICIENCY", Efficiency(1, 1, 0))
            putString("FUEL_TYPE", app.getString(R.string.selection_row_nav_text))
        })
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(null, audioAlerts.view)

        // meanwhile the setting is written (as the opt-out notification writes it)
        runBlocking { store.updateHardBrakeUserPreference(!stored) }
        val settled = System.currentTimeMillis() + 1_000
        await { System.currentTimeMillis() > settled }

        // back on the screen, its toggle shows the stored choice
        main.supportFragmentManager.popBackStack()
        shadowOf(Looper.getMainLooper()).idle()
        await { toggle().isChecked == !stored }
        assertEquals(!stored, toggle().isChecked)
        runBlocking { store.updateHardBrakeUserPreference(stored) } // the class's tests share the store
    }

    @Test
    fun theFuelSummaryOfAMonthWithoutAScoreShowsNoVehicleEfficiency() {
        // the fuel summary card opens the details in fuel mode
        val main = open("{\"eco_score_config\":{\"enabled\":true,\"risk_categories\":[{\"name\":\"braking\"," +
                "\"risk_scale\":{\"label\":\"ECO_BRAKING_SCALE\",\"range\":[0,100]}}]}}",
            "{\"materials\":{\"ECO_BRAKING_SCALE\":{\"text\":\"{\\\"labels\\\":[\\\"Poor\\\",\\\"Good\\\"]}\"}," +
                "\"VEHICLE_CLASS_JSON_STRING\":{\"text\":\"{\\\"vehicles\\\":[{\\\"id\\\":\\\"MEDIUM_CAR\\\",\\\"efficiency\\\":{\\\"ice\\\":7,\\\"hybrid\\\":5}}]}\"}}}",
            "EcoScoreDetailsFragment", Bundle().apply { putBoolean(EcoScoreDetailsFragment.HAS_TO_SHOW_FUEL_SUMMARY, true) })
        val view = main.supportFragmentManager.findFragmentByTag("EcoScoreDetailsFragment")!!.requireView()

        // no vehicle is stored, so the month has no score: after the stored vehicle's reads (about 6 s) the screen shows
        // the fuel summary of an empty month, with no vehicle efficiency to compare with
        val card = view.findViewById<android.view.View>(R.id.fragment_eco_score_fuel_summary_card)
        await { card.visibility == android.view.View.VISIBLE }
        assertEquals(android.view.View.VISIBLE, card.visibility)
        assertEquals("", view.findViewById<android.widget.TextView>(R.id.fragment_eco_score_summary_vehicle_efficiency_value).text.toString())
    }

    @Test
    fun ecoScoreDetailsShowTheRiskScalesOfTheConfig() {
        val main = open("{\"eco_score_config\":{\"enabled\":true,\"risk_categories\":[{\"name\":\"braking\"," +
                "\"risk_scale\":{\"label\":\"ECO_BRAKING_SCALE\",\"range\":[0,100]}}]}}",
            "{\"materials\":{\"ECO_BRAKING_SCALE\":{\"text\":\"{\\\"labels\\\":[\\\"Poor\\\",\\\"Good\\\"]}\"}," +
                "\"ECOSCORE_RISK_BRAKING\":{\"text\":\"Hard braking\"}}}", "EcoScoreDetailsFragment")
        val view = main.supportFragmentManager.findFragmentByTag("EcoScoreDetailsFragment")!!.requireView()

        assertEquals("Hard braking", view.findViewById<android.widget.TextView>(R.id.details_hard_brake_title).text.toString())
        assertEquals("Poor", view.findViewById<android.widget.TextView>(R.id.details_hard_brake_scale_poor_tv).text.toString())
        assertEquals("Good", view.findViewById<android.widget.TextView>(R.id.details_hard_brake_scale_good_tv).text.toString())
        assertEquals(100, view.findViewById<android.widget.SeekBar>(R.id.details_hard_brake_seekbar).max)
    }

    @Test
    fun choosingAFuelTypeHandsItToTheVehicleScreen() {
        val app = RuntimeEnvironment.getApplication()
        val main = open(tag = "FuelTypeSelectionFragment", args = Bundle().apply {
            putParcelable("EFFICIENCY", Efficiency(1, 1, 0))
            putString("FUEL_TYPE", app.getString(R.string.selection_row_nav_text))
        })
        val list = main.supportFragmentManager.findFragmentByTag("FuelTypeSelectionFragment")!!.requireView()
            .findViewById<RecyclerView>(R.id.fuel_type_list)
        assertEquals(2, list.adapter!!.itemCount) // no diesel efficiency: petrol and hybrid only

        // The test's window isn't drawn: lay the list out as a phone screen does. (A row of fuel_type_items
        // fills the screen's height: the first row, petrol, is the one laid out.)
        val spec = android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY)
        list.measure(spec, spec)
        list.layout(0, 0, 1920, 1920)
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(R.id.fuel_type).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(app.getString(R.string.petrol), ViewModelProvider(main)[VehicleClassViewModel::class.java].selectedFuelType)
        assertEquals(null, main.supportFragmentManager.findFragmentByTag("FuelTypeSelectionFragment"))
    }
}
