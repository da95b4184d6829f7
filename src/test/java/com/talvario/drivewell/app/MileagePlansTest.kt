package com.talvario.drivewell.app

import android.Manifest
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.talvario.drivewell.R
import com.talvario.stubserver.StubServer
import java.io.File
import java.time.LocalDate
import org.dormevel.safetrip.AppTestEnv
import org.dormevel.safetrip.AppTestEnv.await
import org.dormevel.safetrip.ShadowPlayServicesCheck
import org.dormevel.safetrip.TestMainApplication
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * U37: a signed-in tag user's car has a finished mileage plan on the stand-in; the SDK's vehicle sync hands the car on
 * to the mileage plans, which fetch the car's plans, and the dashboard's mileage history card shows them, a bar a plan.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestMainApplication::class, shadows = [ShadowPlayServicesCheck::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MileagePlansTest {

    companion object {
        @BeforeClass @JvmStatic fun beforeAppStart() = AppTestEnv.beforeAppStart()
    }

    @After fun stopServer() = StubServer.stop()

    @Test
    fun mileageHistoryCardShowsTheCarsPlan() {
        // The nested settings go in as JSON strings inside the JSON object, not as nested objects.
        val config = JSONObject().put("dashboard_card_order", "[\"mileageCreditHistory\"]")
            .put("enable_mileage_content", JSONObject().put("enable_history", true).toString())
            .put("eco_score_config", JSONObject().put("enabled", false).toString())
        AppTestEnv.serverStart(config.toString())
        synchronized(StubServer::class.java) {
            StubServer.partnerUsers["miles-1"] = mapOf("email" to "miles-1@example.com", "mobile" to "5550100", "tag_user" to true)
            val me = StubServer.partnerUser("miles-1")
            // The car's short id is derived from the user's: short user id 7 gives car 701, and
            // the plan list is keyed by that id.
            val car = me.shortUserId * 100 + 1
            me.vehicles.add(mutableMapOf("short_vehicle_id" to car, "vehicle_id" to "car-1", "nickname" to "Red car",
                "tag_mac_address" to "c4:7f:51:00:12:34"))
            StubServer.vehicleDrivingPlans[car] = mutableListOf(mutableMapOf("id" to 5, "short_vehicle_id" to car,
                "start_date" to LocalDate.now().minusMonths(2).toString(), "end_date" to LocalDate.now().minusMonths(1).toString(),
                "distance_km_used_period" to 420.0, "distance_km_purchased" to 500.0, "final_flag" to true))
        }
        // a phone with Bluetooth LE, switched on, that the user lets the app use for the tag
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true)
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        shadowOf((app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter).setEnabled(true)
        val main = AppTestEnv.signedIn("miles-1")

        // The card is a lambda, so each wait pass looks the view up again; it is null until
        // TabFragment has a view.
        val card = { main.supportFragmentManager.findFragmentByTag("TabFragment")?.view?.findViewById<TextView>(R.id.history_card_title) }
        // The wait needs both the logged plans request and the title with the car's nickname.
        await { AppTestEnv.logged("GET /api/v1/vehicle_driving_plans/") > 0 && card()?.text?.toString() == "Mileage history of Red car" }
        assertEquals("Mileage history of Red car", card()!!.text.toString())
        val root = card()!!.rootView
        assertEquals(1, root.findViewById<ViewPager>(R.id.content_history).adapter!!.count)
        assertEquals(View.GONE, root.findViewById<View>(R.id.no_driving_plans_card).visibility)
        // the plan's bar stands over its distance (420 km in miles) once the chart is laid out
        await { root.findViewById<View>(R.id.my_trips_count).height > 0 }
        // 420 km divided by 1.609344 is 260.98 miles, shown rounded as 261.
        assertEquals("261", root.findViewById<TextView>(R.id.distance).text.toString())
        assertTrue(root.findViewById<View>(R.id.my_trips_count).height > 0)
        val shown = card()!!.parent as View
        // createBitmap rejects a width or height of zero, so coerceAtLeast(1) covers a card that
        // has not been measured.
        val bitmap = Bitmap.createBitmap(shown.width.coerceAtLeast(1), shown.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        shown.draw(Canvas(bitmap))
        // The path is relative to the working directory, and the target folder must already exist
        // or outputStream throws.
        File("target/mileage-history.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
