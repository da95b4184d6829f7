package com.talvario.drivewell.app

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import com.talvario.drivewell.R
import com.talvario.sdk.VehicleDb
import com.talvario.sdk.types.Vehicle
import com.talvario.stubserver.StubServer
import org.dormevel.safetrip.AppTestEnv
import org.dormevel.safetrip.AppTestEnv.await
import org.dormevel.safetrip.AppTestEnv.logged
import org.dormevel.safetrip.TestMainApplication
import org.dormevel.safetrip.ShadowPlayServicesCheck
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The vehicle list of a signed-in partner user after an add: the new vehicle in the list, its details, an edit. */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestMainApplication::class, shadows = [ShadowPlayServicesCheck::class])
class VehicleListScreensTest {

    companion object {
        @BeforeClass @JvmStatic fun beforeAppStart() = AppTestEnv.beforeAppStart()
    }

    @After fun stopServer() = StubServer.stop()

    private fun account() = AppTestEnv.account("vehicles-1")

    private fun DwApp.resumed(tag: String) = supportFragmentManager.findFragmentByTag(tag)?.isResumed == true

    private fun DwApp.view(tag: String) = supportFragmentManager.findFragmentByTag(tag)!!.requireView()

    /** A company without eco score (with it, an add goes on to the vehicle class screens instead of the list). */
    private val companyConfig = JSONObject().put("eco_score_config", JSONObject().put("enabled", false).toString()).toString()

    /** One signed-in session for every step: the SDK's singletons (the signed-in user) outlive a test. */
    @Test
    fun addedVehicleIsListedShownAndEdited() {
        AppTestEnv.serverStart(companyConfig)
        val main = AppTestEnv.signedIn("vehicles-1")

        // U40 add: no vehicle yet (and adding on, eco score off), so the vehicles screen opens the add form itself, once.
        // (No tap on "add" meanwhile: a tap while the screen's own prompt is still uncommitted stacks a second add form,
        // which the pop after the add then shows in place of the list.)
        main.showFragment("VehiclesFragment")
        await { main.resumed("AddVehicleFragment") }
        val shown = System.currentTimeMillis() + 1_000
        await { System.currentTimeMillis() > shown }
        val fm = main.supportFragmentManager
        assertEquals(1, (0 until fm.backStackEntryCount).count { fm.getBackStackEntryAt(it).name == "AddVehicleFragment" })
        val form = main.view("AddVehicleFragment")
        val rows = form.findViewById<LinearLayout>(R.id.add_vehicle_items)
        fun field(hint: Int) = (0 until rows.childCount).map { rows.getChildAt(it).findViewById<EditText>(R.id.vehicleFieldEntry) }
            .single { it.hint.toString() == main.getString(hint) }
        field(R.string.add_vehicle_details_registration_hint).setText("AB-123")
        field(R.string.add_vehicle_details_make_hint).setText("Make")
        field(R.string.add_vehicle_details_name_hint).setText("Blue car")
        form.findViewById<Button>(R.id.button).performClick()
        await { logged("POST /mobile/v3/add_vehicle_v2 -> 200") == 1 }

        // U40 list: back on the vehicles screen, which lists the new vehicle (no second add form)
        await { main.resumed("VehiclesFragment") && main.view("VehiclesFragment").findViewById<View>(R.id.loading).visibility == View.GONE }
        val settled = System.currentTimeMillis() + 1_000
        await { System.currentTimeMillis() > settled }
        assertFalse(main.resumed("AddVehicleFragment"))
        assertTrue(main.resumed("VehiclesFragment"))
        val list = main.view("VehiclesFragment")
        assertEquals(View.VISIBLE, list.findViewById<View>(R.id.vehiclesListParent).visibility)
        val listView = list.findViewById<ListView>(R.id.vehiclesList)
        assertEquals(1, listView.adapter.count)
        assertEquals("Blue car", (listView.adapter.getItem(0) as Vehicle).nickname)
        val row = listView.adapter.getView(0, null, listView) // the list's own row (the test's window isn't laid out)
        assertTrue(row.findViewById<TextView>(R.id.title).text.contains("Blue car"))

        // U40 details: tapping the row shows the vehicle's details
        row.performClick()
        await { main.resumed("VehicleDetailFragment") }
        val detail = main.view("VehicleDetailFragment")
        assertEquals("Blue car", detail.findViewById<View>(R.id.nickname).findViewById<TextView>(R.id.body).text.toString())
        assertEquals("AB-123", detail.findViewById<View>(R.id.registration).findViewById<TextView>(R.id.body).text.toString())

        // U40 edit: the nickname row opens its edit screen; saving goes to update_vehicle_v2
        detail.findViewById<View>(R.id.nickname).findViewById<View>(R.id.body).performClick()
        await { main.resumed("EditVehicleFragment") }
        val edit = main.view("EditVehicleFragment")
        edit.findViewById<TextView>(R.id.vehicleDetailEntry).text = "Red car"
        val save = edit.findViewById<View>(R.id.vehicleSaveButton)
        assertEquals(listOf(main.getString(R.string.save_button)), AppTestEnv.texts(save))
        assertTrue(save.isEnabled)
        save.performClick()
        await { logged("POST /mobile/v3/update_vehicle_v2 -> 200") == 1 }
        await { !main.resumed("EditVehicleFragment") }
        synchronized(StubServer::class.java) {
            val stored = account().vehicles.single()
            assertEquals("Red car", stored["nickname"])
            assertEquals("AB-123", stored["registration"])
        }

        // U40 edit in the add form: opened with the vehicle in its arguments, a new model updates that vehicle
        // (update_vehicle_v2, no second vehicle) and the fields left empty keep their values
        main.showFragment("AddVehicleFragment", Bundle().apply { putParcelable(AddVehicleFragment.ARG_VEHICLE, VehicleDb.get(main).getCachedVehicles().single()) })
        await { main.resumed("AddVehicleFragment") }
        val update = main.view("AddVehicleFragment").findViewById<LinearLayout>(R.id.add_vehicle_items)
        (0 until update.childCount).map { update.getChildAt(it).findViewById<EditText>(R.id.vehicleFieldEntry) }
            .single { it.hint.toString() == main.getString(R.string.add_vehicle_details_model_hint) }.setText("Roadster")
        main.view("AddVehicleFragment").findViewById<Button>(R.id.button).performClick()
        await { logged("POST /mobile/v3/update_vehicle_v2 -> 200") == 2 }
        assertEquals(1, logged("POST /mobile/v3/add_vehicle_v2 -> 200"))
        synchronized(StubServer::class.java) {
            val stored = account().vehicles.single()
            assertEquals("Roadster", stored["model"])
            assertEquals("Red car", stored["nickname"])
            assertEquals("AB-123", stored["registration"])
        }
    }
}
