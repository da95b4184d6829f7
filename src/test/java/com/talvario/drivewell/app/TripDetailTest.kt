package com.talvario.drivewell.app

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.talvario.drivewell.R
import com.talvario.sdk.SdkTestEnv
import com.talvario.stubserver.StubServer
import org.dormevel.safetrip.AppTestEnv
import org.dormevel.safetrip.AppTestEnv.await
import org.dormevel.safetrip.ShadowPlayServicesCheck
import org.dormevel.safetrip.TestMainApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * A signed-in partner user's scored trip as the backend stand-in holds it: its entry in the drive list and its map file
 * in the trip results store. The trip list row opens the trip's map, which the app downloaded; the user steps through its
 * events, disputes one and labels the trip business. What reached the stand-in is read from its account.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestMainApplication::class, shadows = [ShadowPlayServicesCheck::class])
class TripDetailTest {

    companion object {
        @BeforeClass @JvmStatic fun beforeAppStart() = AppTestEnv.beforeAppStart()
    }

    @After fun stopServer() = StubServer.stop()

    private fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }

    @Test
    fun tripRowOpensItsMapWhoseEventsAreSteppedDisputedAndLabelledBusiness() {
        AppTestEnv.serverStart()
        val main = AppTestEnv.signedIn("detail-1")
        synchronized(StubServer::class.java) { scoredTripAtTheStandIn(AppTestEnv.account("detail-1")) }

        // U19: the trip list pulls the drive list (and the trip's results behind it); its row opens the trip's map
        openTheTripListLater(main)
        await { main.getTripAdapter().count == 1 }
        val list = all(main.supportFragmentManager).filterIsInstance<TripListFragment>().first { it.isResumed }.requireView()
            .findViewById<ListView>(R.id.tripList)!!
        list.performItemClick(main.getTripAdapter().getView(0, null, list), list.headerViewsCount, 0)
        var intent: android.content.Intent? = null
        await { intent = generateSequence { shadowOf(main).nextStartedActivity }.lastOrNull { it.component?.className == TripDetailActivity::class.java.name } ?: intent; intent != null }
        val detail = Robolectric.buildActivity(TripDetailActivity::class.java, intent).setup().get()
        val screen = detail.findViewById<View>(R.id.mapTripLayout)!!
        // the map data is read (from the results the app downloaded) once the map can be tapped
        await { detail.findViewById<View>(R.id.transparent_overlay).hasOnClickListeners() }
        assertTrue(mapFileRead("drive-1"))
        detail.findViewById<View>(R.id.transparent_overlay).performClick()
        fun text(id: Int) = screen.findViewById<TextView>(id).text.toString()
        // the events in time order: the hard brake first
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.driveEventInfoContainer).visibility)
        assertEquals("Event 1 of 2", text(R.id.event_number))
        // its name, its time and its speed in the user's unit: the hard brake at 48 km/h is 30 mph
        assertEquals("Hard braking", text(R.id.event_name))
        assertTrue(text(R.id.event_description), Regex("\\d{1,2}:\\d{2}\\D*, 30 mph").matches(text(R.id.event_description)))
        screen.findViewById<View>(R.id.next_marker_arrow).performClick()
        assertEquals("Event 2 of 2", text(R.id.event_number))
        assertEquals("Phone movement", text(R.id.event_name))
        assertTrue(text(R.id.event_description), Regex("\\d{1,2}:\\d{2}\\D*, 37 mph").matches(text(R.id.event_description)))

        // the user disputes the phone movement: the prompt, then the feedback dialog's comment, sent to support
        screen.findViewById<View>(R.id.driveEventInfo).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val feedback = detail.supportFragmentManager.findFragmentByTag(TripDetailFeedbackDialog.TAG) as DialogFragment
        val form = feedback.requireDialog() as AlertDialog
        form.findViewById<EditText>(R.id.feedback_comment)!!.setText("I was a passenger holding the phone")
        form.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        await { synchronized(StubServer::class.java) { AppTestEnv.account("detail-1").supportEmails.isNotEmpty() } }
        val message = synchronized(StubServer::class.java) { AppTestEnv.account("detail-1").supportEmails.single()["message"] as String }
        assertTrue(message, message.startsWith("I was a passenger holding the phone") && "drive_id=drive-1 event=PHONE_MOVED" in message)
        // the answer reaches the dialog, which says it was sent
        val sent = detail.getString(R.string.supportEmailSuccessBody)
        await { ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)?.text?.toString() == sent }
        assertTrue(ShadowDialog.getLatestDialog().isShowing)

        // U20: the dialogs closed, back leaves the events for the trip's overview; its label button: business, with a note
        ShadowDialog.getLatestDialog().dismiss()
        form.dismiss()
        detail.onBackPressed()
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.mapFooterAnimated).visibility)
        detail.findViewById<View>(R.id.classification_fab).performClick()
        val label = ShadowDialog.getLatestDialog() as AlertDialog
        label.findViewById<View>(R.id.tripBusinessRadioBusiness)!!.performClick()
        label.findViewById<EditText>(R.id.tripBusinessNoteEditText)!!.setText("client visit")
        label.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        await { synchronized(StubServer::class.java) { AppTestEnv.account("detail-1").driveLabels["drive-1"] != null } }
        synchronized(StubServer::class.java) {
            val stored = AppTestEnv.account("detail-1").driveLabels.getValue("drive-1")
            assertEquals(true, stored["business"])
            assertEquals("client visit", stored["business_note"])
        }
    }
}
