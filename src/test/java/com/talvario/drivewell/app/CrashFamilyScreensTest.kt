/*
 * Three Robolectric tests, each opening a screen by its fragment tag in the main activity and
 * checking what it shows: the scene tips from the stored materials, the phone verification screen
 * reached with a number, and the family group map. The @Before step stores MATERIALS as a
 * returning install, then opens the activity into the shared `main` field, so every test starts
 * from a fresh activity. After each step, idle() runs the main looper so posted work finishes
 * before views are read. The verification test reads Compose semantics through texts() rather than
 * Android views.
 */
package com.talvario.drivewell.app

import android.os.Looper
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.SupportMapFragment
import com.talvario.drivewell.R
import com.talvario.drivewell.adapters.CrashAssistItem
import com.talvario.drivewell.features.crashAssist.ui.pnc.verification.PNCVerificationFragment
import com.talvario.drivewell.features.crashAssist.ui.pnc.verification.PNCVerificationFragmentRoute
import com.talvario.drivewell.features.familysharing.ui.details.FamilySharingDetailsFragment
import java.util.concurrent.TimeUnit
import org.dormevel.safetrip.AppTestEnv
import org.dormevel.safetrip.TestMainApplication
import org.dormevel.safetrip.ShadowPlayServicesCheck
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Crash-scene tips (U30), phone verification (U49) and the family group map (U52) as the running app
 * opens them from its main activity, on a returning install whose stored marketing materials hold
 * the scene tips.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestMainApplication::class, shadows = [ShadowPlayServicesCheck::class])
class CrashFamilyScreensTest {

    companion object {
        @JvmStatic @BeforeClass fun beforeAppStart() = AppTestEnv.beforeAppStart()

        /**
         * Content of the scene-tips material: its title and each item's title and subTitle are
         * keys that MATERIALS resolves to texts, e.g. "tip1.title" shows as "Stay safe" and
         * "tip1.body" as "Turn on hazard lights".
         */
        private val TIPS = JSONObject().put("analytics_identifier", JSONObject().put("screen", "crash_scene_tips"))
            .put("title", "tips.title").put("items", org.json.JSONArray()
                .put(JSONObject().put("icon", "none").put("title", "tip1.title").put("subTitle", "tip1.body"))
                .put(JSONObject().put("icon", "none").put("title", "tip2.title").put("subTitle", "tip2.body")))
        /**
         * TIPS is nested as a string under "crash_assist_tips".text, next to the plain texts its
         * keys point at.
         */
        private val MATERIALS = JSONObject().put("materials", JSONObject()
            .put("crash_assist_tips", JSONObject().put("text", TIPS.toString()))
            .put("tips.title", JSONObject().put("text", "At the scene"))
            .put("tip1.title", JSONObject().put("text", "Stay safe")).put("tip1.body", JSONObject().put("text", "Turn on hazard lights"))
            .put("tip2.title", JSONObject().put("text", "Take photos")).put("tip2.body", JSONObject().put("text", "Photograph both cars")))
    }

    /**
     * Set anew by open() before each test; reading it before then throws.
     */
    private lateinit var main: DwApp

    /**
     * The materials are stored before the activity opens, so its screens find the tips from the
     * start.
     */
    @Before fun open() {
        val app = RuntimeEnvironment.getApplication()
        AppTestEnv.returningInstall(app, materials = MATERIALS.toString())
        main = AppTestEnv.openMainActivity()
    }

    /**
     * Advances the main looper in 50 steps of 20 ms (about 1 s in all), so work posted during one
     * step, even with a short delay, runs in a later step.
     */
    private fun idle() = repeat(50) { shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS) }

    /**
     * Depth first: a node's own Text values (none gives an empty list), then those of each child
     * in order.
     */
    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap(::texts)

    @Test
    fun sceneTipsListTheTipsOfTheMarketingMaterial() {
        // the crash-assist screen lists the scene tips, as the materials hold them, and its row opens them
        main.showFragment("CrashAssistFragment")
        idle()
        val rows = main.supportFragmentManager.findFragmentByTag("CrashAssistFragment")!!.requireView().findViewById<ListView>(R.id.list)
        // single() fails unless exactly one row carries the tips title, so the row must show once.
        val tips = (0 until rows.adapter.count).single { (rows.adapter.getItem(it) as CrashAssistItem).text == main.getString(R.string.menu_crash_tips) }
        // getView with no view to reuse builds a new row; clicking its more_layout triggers the
        // click handler the adapter set on it.
        rows.adapter.getView(tips, null, rows).findViewById<View>(R.id.more_layout).performClick()
        idle()

        val view = main.supportFragmentManager.findFragmentByTag("CrashAssistSceneTipsFragment")!!.requireView()
        assertEquals("At the scene", view.findViewById<TextView>(R.id.title).text.toString())
        val list = view.findViewById<RecyclerView>(R.id.crash_scene_tips_item)
        // Two rows, one for each item in TIPS.
        assertEquals(2, list.adapter!!.itemCount)
        // A row fills the list's height: the first tip shows, the second after scrolling.
        val shown = (0..1).map { i ->
            list.scrollToPosition(i)
            // The scroll only lays out after the looper runs; until then the view holder below can
            // be null.
            idle()
            val row = list.findViewHolderForAdapterPosition(i)!!.itemView
            row.findViewById<TextView>(R.id.item_title).text.toString() + ": " +
                row.findViewById<TextView>(R.id.item_description).text
        }
        // Each entry is the tip's title and its body, joined with ": ".
        assertEquals(listOf("Stay safe: Turn on hazard lights", "Take photos: Photograph both cars"), shown)
    }

    @Test
    fun phoneVerificationOpensFromTheNumberCollectionWithTheNumber() {
        main.showFragment("PNCCollectionFragment")
        idle()
        // What the collection screen does once the server accepted the number (startNumberVerification).
        val collection = main.supportFragmentManager.findFragmentByTag("PNCCollectionFragment") as DwFragment
        // Sends the route straight to the navigator, with no server call.
        collection.navigator.navigateTo(PNCVerificationFragmentRoute(mobileNumber = "+15550100"))
        // the navigator hands the route on from a coroutine: wait for the screen, not for a fixed time
        val end = System.currentTimeMillis() + 60_000
        // Waits at most 60 s of wall time, and each pass advances the looper about 1 s.
        while (main.supportFragmentManager.findFragmentByTag("PNCVerificationFragment") == null && System.currentTimeMillis() < end) idle()

        val verification = main.supportFragmentManager.findFragmentByTag("PNCVerificationFragment") as PNCVerificationFragment
        val compose = verification.requireView() as ComposeView
        // The ComposeView's first child is its Compose root; its unmerged semantics tree gives
        // each Text as a separate node.
        val shown = texts((compose.getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode)
        // The resource is formatted with the number that went into the route, so a match means the
        // screen received that number.
        val body = main.getString(R.string.pnc_verification_info_text).format("+15550100")
        assertTrue(shown.toString(), shown.contains(body))
    }

    @Test
    fun familyGroupScreenHoldsItsMap() {
        main.showFragment("FamilySharingDetailsFragment")
        idle()

        val details = main.supportFragmentManager.findFragmentByTag("FamilySharingDetailsFragment") as FamilySharingDetailsFragment
        // The map lives in the details fragment's own child fragment manager, under the google_map
        // id.
        val map = details.childFragmentManager.findFragmentById(R.id.google_map)
        assertTrue(map is SupportMapFragment)
        assertTrue(map!!.isAdded && map.view != null)
        // The map view's parent must be the family map container, not some other spot in the
        // layout.
        assertEquals(R.id.frm_family_map_container, (map.requireView().parent as android.view.View).id)
    }
}
