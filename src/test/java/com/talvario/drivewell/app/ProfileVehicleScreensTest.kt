package com.talvario.drivewell.app

import android.content.Context
import android.os.Looper
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.GridView
import android.widget.TextView
import com.talvario.sdk.types.DateTimePosition
import com.talvario.sdk.types.ProcessedTripSummary
import com.talvario.sdk.types.TripState
import com.talvario.sdk.types.UserTransportationMode
import java.util.Date
import org.joda.time.DateTime
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import androidx.fragment.app.Fragment
import com.talvario.drivewell.R
import com.talvario.mobilesdk.core.CoreAuthTest
import com.talvario.sdk.AccountSteps
import com.talvario.sdk.SdkTestEnv
import com.talvario.stubserver.StubServer
import java.security.Security
import org.dormevel.safetrip.AppTestEnv
import org.dormevel.safetrip.TestMainApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The vehicles, tag and trip screens of a signed-in user, opened from the main activity as the app
 * opens them, against the backend stand-in on the app's endpoint.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestMainApplication::class, instrumentedPackages = [SdkTestEnv.NATIVE_FILTER_ENGINE])
class ProfileVehicleScreensTest {

    companion object {
        @BeforeClass @JvmStatic fun beforeAppStart() = AppTestEnv.beforeAppStart()
    }

    @Before fun start() {
        StubServer.start(8089) // the app's cmt_endpoint
        if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(CoreAuthTest.MemoryKeyStoreProvider())
        AppTestEnv.returningInstall()
    }

    @After fun stopServer() { StubServer.stop() }

    /** The main activity of a user who has just registered (a stored session), and the server's account. */
    private fun signedIn(): Pair<DwApp, StubServer.Account> {
        val main = AppTestEnv.openMainActivity()
        AccountSteps.register("vehicles-${System.nanoTime()}@example.com")
        return main to synchronized(StubServer::class.java) { StubServer.accounts.last() }
    }

    private fun <T> await(value: () -> T?): T = AccountSteps.await(20_000) { value() }

    private fun DwApp.shown(tag: String): Fragment =
        await { supportFragmentManager.findFragmentByTag(tag)?.takeIf { it.isResumed && it.view != null } }

    @Test
    fun addAVehicleThenEditItsNickname() {
        val (main, account) = signedIn()
        // With no vehicle yet the list opens the add form at once.
        main.showFragment("VehiclesFragment")
        val rows = main.shown("AddVehicleFragment").requireView().findViewById<LinearLayout>(R.id.add_vehicle_items)
        assertEquals(5, rows.childCount) // registration, vin, make, model, nickname
        rows.getChildAt(2).findViewById<EditText>(R.id.vehicleFieldEntry).setText("Make")
        rows.getChildAt(4).findViewById<EditText>(R.id.vehicleFieldEntry).setText("Blue car")
        main.shown("AddVehicleFragment").requireView().findViewById<View>(R.id.button).performClick()
        await { synchronized(StubServer::class.java) { account.vehicles.singleOrNull()?.takeIf { it["nickname"] == "Blue car" } } }

        // Back on the list, the vehicle comes from get_vehicles_v2; its row opens the details.
        val list = main.shown("VehiclesFragment").requireView().findViewById<ListView>(R.id.vehiclesList)
        await { list.adapter.takeIf { it.count == 1 } }
        list.adapter.getView(0, null, list).performClick()
        main.shown("VehicleDetailFragment").requireView().findViewById<View>(R.id.nickname).findViewById<View>(R.id.body).performClick()

        val edit = main.shown("EditVehicleFragment").requireView()
        edit.findViewById<EditText>(R.id.vehicleDetailEntry).setText("Red car")
        edit.findViewById<View>(R.id.vehicleSaveButton).performClick()
        await { synchronized(StubServer::class.java) { account.vehicles.singleOrNull()?.takeIf { it["nickname"] == "Red car" } } }
        synchronized(StubServer::class.java) {
            assertEquals("Make", account.vehicles.single()["make"])
            assertEquals(1, StubServer.log.count { it.startsWith("POST /mobile/v3/update_vehicle_v2 -> 200") })
        }
    }

    @Test
    fun tagStatementShowsItsMarketingText() {
        RuntimeEnvironment.getApplication().getSharedPreferences("marketing_manager_prefs", Context.MODE_PRIVATE).edit()
            .putString("com.talvario.drivewell.MARKETING_MATERIALS_JSON", """{"materials":{"TAG_FCC_STATEMENT":{"text":"<p>FCC 15</p>"}}}""").commit()
        // A new process holds no materials in memory yet: the manager reads the stored ones on first use.
        MarketingMaterialsManager::class.java.getDeclaredField("sManager").apply { isAccessible = true }.set(null, null)
        val main = AppTestEnv.openMainActivity()
        main.showFragment("TagStatementFragment") // as the More row opens it
        val web = main.shown("TagStatementFragment").requireView().findViewById<WebView>(R.id.tagStatementWebView)
        assertEquals("<p>FCC 15</p>", shadowOf(web).lastLoadDataWithBaseURL.data)
    }

    /** A signed-in user's finished trip of the last ten minutes, stored as get_drive_list stores it. */
    private fun signedInWithTrip(): Pair<DwApp, StubServer.Account> {
        val (main, account) = signedIn()
        val now = System.currentTimeMillis()
        val trip = ProcessedTripSummary().apply {
            driveId = "drive-1"; tripState = TripState.COMPLETE; classificationLabel = UserTransportationMode.DRIVER
            start = DateTimePosition(Date(maxOf(DateTime.now().withTimeAtStartOfDay().millis, now - 600_000)), 40.1f, -75.1f)
            end = DateTimePosition(Date(now), 40.2f, -75.2f)
            distanceMapmatchedKm = 12.5f
        }
        main.model.tripManager.recordDriveList(listOf(trip), 1L, "ProfileVehicleScreensTest")
        main.showFragment("TabFragment")
        shadowOf(Looper.getMainLooper()).idle()
        main.showFragment("TripListFragment")
        return main to account
    }

    private fun DwApp.tripRow(): View {
        val list = await { (supportFragmentManager.findFragmentByTag("TabFragment") as TabFragment).selectedFragment as? TripListFragment }.mListView
        await { getTripAdapter().takeIf { it.count == 1 } }
        return list.adapter.getView(list.headerViewsCount, null, list)
    }

    @Test
    fun labelATripAsPassenger() {
        val (main, account) = signedInWithTrip()
        main.tripRow().findViewById<View>(R.id.driveLabelImageView).performClick()
        // the label dialog's second grid holds the not-driving modes, passenger first
        val grid = ShadowDialog.getLatestDialog().findViewById<GridView>(R.id.trans_mode_grid_not_driving)
        grid.performItemClick(grid.adapter.getView(0, null, grid), 0, 0)
        val label = await { synchronized(StubServer::class.java) { account.driveLabels["drive-1"] } }
        assertEquals("PASSENGER", label["user_transportation_mode"])
        assertEquals(UserTransportationMode.PASSENGER, main.model.tripManager.getUserTransportationMode("drive-1"))
    }

    @Test
    fun aTripRowOpensTheTripInDetail() {
        val (main, _) = signedInWithTrip()
        val list = (main.supportFragmentManager.findFragmentByTag("TabFragment") as TabFragment).selectedFragment as TripListFragment
        main.tripRow()
        list.mListView.performItemClick(null, list.mListView.headerViewsCount, 0)
        val intent = shadowOf(main).nextStartedActivity
        val detail = Robolectric.buildActivity(TripDetailActivity::class.java, intent).setup().get()
        val texts = (detail.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup)
            .let { layout -> (0 until layout.childCount).map { (layout.getChildAt(it) as TextView).text.toString() } }
        assertTrue(texts.toString(), texts.contains("12.5 km"))
    }
}
