/*
 * Runs one Robolectric test that drives the app from a signed-in start through adding and removing
 * an emergency contact and then through the help screens, checking both the views and what
 * StubServer recorded. The server is started with an FAQ category, its answer, a support page and
 * two config flags before sign-in, and it is stopped after the test. The helpers share the work:
 * server reads StubServer's shared data under one lock, shown waits for a fragment by tag and
 * returns its view, and rows lays out a RecyclerView so its rows exist. The order of steps
 * matters, because removal needs the contact added first.
 */
package com.talvario.drivewell.app

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.talvario.drivewell.R
import com.talvario.stubserver.StubServer
import org.dormevel.safetrip.AppTestEnv
import org.dormevel.safetrip.AppTestEnv.await
import org.dormevel.safetrip.AppTestEnv.open
import org.dormevel.safetrip.TestMainApplication
import org.dormevel.safetrip.ShadowPlayServicesCheck
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * Emergency contacts (add by hand, list, remove) and help (FAQ from the company's faq_categories, terms, support
 * page) for a signed-in partner user.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = TestMainApplication::class, shadows = [ShadowPlayServicesCheck::class])
class EmergencyContactsHelpTest {

    companion object {
        /**
         * JUnit runs this once before the class's test; JvmStatic turns it into the static method
         * that BeforeClass requires.
         */
        @BeforeClass @JvmStatic fun beforeAppStart() = AppTestEnv.beforeAppStart()
    }

    @After fun stopServer() = StubServer.stop()

    /**
     * Locks on StubServer's class, the same monitor as the other server reads here, so that a read
     * of its maps does not interleave with other code holding that lock.
     */
    private fun <T> server(block: () -> T): T = synchronized(StubServer::class.java) { block() }

    private fun DwApp.fragment(tag: String) = supportFragmentManager.findFragmentByTag(tag)

    /**
     * Waits for the fragment and then asserts, so that a fragment that never resumes fails with
     * its tag in the message instead of a null error in requireView.
     */
    private fun DwApp.shown(tag: String): View {
        await { fragment(tag)?.isResumed == true }
        assertTrue("$tag is not shown", fragment(tag)?.isResumed == true)
        return fragment(tag)!!.requireView()
    }

    /**
     * Without measure and layout the list binds no view holders; mapNotNull drops any position
     * that still got none.
     */
    private fun RecyclerView.rows(): List<View> {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
        return (0 until adapter!!.itemCount).mapNotNull { findViewHolderForAdapterPosition(it)?.itemView }
    }

    @Test
    fun emergencyContactsAndHelp() {
        val app = RuntimeEnvironment.getApplication()
        // faq_categories goes in as a JSON string, and each entry's handle names the material
        // holding its answer; the two flags are keyed by the app's own resource strings.
        val config = JSONObject()
            .put("faq_categories", JSONArray().put(JSONObject().put("title", "Why was my trip not recorded?").put("handle", "faq_trip")).toString())
            .put(app.getString(R.string.displayCustomFaqContentMobileKey), true)
            .put(app.getString(R.string.mobile_config_key_enable_rate_dialog_help_screen), true)
        val materials = JSONObject().put("materials", JSONObject()
            .put("faq_trip", JSONObject().put("text", "<p>Keep location on.</p>"))
            .put("SUPPORT_PAGE", JSONObject().put("html", "<p>Call us any time.</p>")))
        AppTestEnv.serverStart(config.toString(), materials.toString())
        val main = AppTestEnv.signedIn("contacts-1")
        // The emergency-contact map below is keyed by this short id.
        val me = server { StubServer.accounts.single { it.userName == "contacts-1" }.shortUserId }

        // U50: an emergency contact entered by hand is saved on the server, listed, and can be removed
        main.open("EmergencyContactScreen").findViewById<View>(R.id.button2).performClick()
        await { main.fragment("AddManualContactDialog")?.view != null }
        // the dialog as the fragment manager makes it again after a rotation adds the contact
        val shownDialog = main.fragment("AddManualContactDialog") as DialogFragment
        // Builds the dialog with only its class name through the fragment factory, without
        // constructor arguments, the way the fragment manager recreates it.
        val remade = main.supportFragmentManager.fragmentFactory.instantiate(main.classLoader, shownDialog.javaClass.name) as DialogFragment
        // Dismissing first leaves only one fragment holding the tag before the recreated one is
        // shown.
        shownDialog.dismissNow()
        remade.showNow(main.supportFragmentManager, "AddManualContactDialog")
        val dialog = main.fragment("AddManualContactDialog")!!.requireView()
        dialog.findViewById<EditText>(R.id.first_name_edit_view).setText("Dana")
        dialog.findViewById<EditText>(R.id.last_name_edit_view).setText("Reyes")
        dialog.findViewById<EditText>(R.id.phone_number_edit_view).setText("+15550100123")
        // Taken before the tap so that the later await can tell when the session has been
        // reloaded.
        val session = AppTestEnv.session()
        dialog.findViewById<View>(R.id.add_contact_button).performClick()
        val contacts = main.shown("EmergencyContactList").findViewById<RecyclerView>(R.id.contact_list)
        // the app sends the number in E.164 form without its plus
        assertEquals("15550100123", server { StubServer.emergencyContacts[me]?.single()?.get("mobile") })
        await { contacts.adapter!!.itemCount == 1 }
        val row = contacts.rows().single()
        assertTrue(row.findViewById<TextView>(R.id.contact_name).text.toString().contains("Dana"))
        // the list stays once the session reload answers (the screen's pop started the dashboard for a moment)
        await { AppTestEnv.session() != session }
        // Flushes queued fragment transactions so the resumed check sees the settled state rather
        // than a pending pop.
        main.supportFragmentManager.executePendingTransactions()
        assertTrue(main.supportFragmentManager.fragments.toString(), main.fragment("EmergencyContactList")?.isResumed == true)
        row.findViewById<View>(R.id.remove_mark).performClick()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        await { server { StubServer.emergencyContacts[me]?.isEmpty() } == true }
        assertEquals(0, server { StubServer.emergencyContacts[me]?.size })
        // with no contact left, the list gives way to the collection screen
        main.shown("EmergencyContactScreen")

        // U61: help leads to the FAQ and its answers, the terms and the support page
        val help = main.open("HelpFragment")
        // flatMap collects every text inside each button, so the assertion expects exactly these
        // two strings in this order.
        assertEquals(listOf(main.getString(R.string.menu_faq), main.getString(R.string.menu_terms_and_conditions)),
            listOf(R.id.faqButton, R.id.termsButton).flatMap { AppTestEnv.texts(help.findViewById(it)) })
        help.findViewById<View>(R.id.faqButton).performClick()
        val faq = main.shown("FAQFragment").findViewById<ListView>(R.id.more_list)
        assertEquals(1, faq.adapter.count)
        // A null convertView makes the adapter build a fresh row, and that row is then passed to
        // performItemClick as position 0 with id 0.
        val faqRow = faq.adapter.getView(0, null, faq)
        assertEquals("Why was my trip not recorded?", faqRow.findViewById<TextView>(R.id.row_name).text.toString())
        faq.performItemClick(faqRow, 0, 0)
        val answer = main.shown("FaqItemFragment").findViewById<WebView>(R.id.faqWebView)
        assertEquals("<p>Keep location on.</p>", shadowOf(answer).lastLoadDataWithBaseURL.data)
        // Drains every activity started earlier, so the next one read is the intent from the terms
        // tap.
        while (shadowOf(main).nextStartedActivity != null) Unit
        main.open("HelpFragment").findViewById<View>(R.id.termsButton).performClick()
        val terms = shadowOf(main).nextStartedActivity
        assertNotNull(terms)
        assertEquals(Intent.ACTION_VIEW, terms.action)
        assertEquals(main.getString(R.string.supportTermsUrl), terms.data.toString())
        main.open("HelpFragment").findViewById<View>(R.id.emailUsButton).performClick()
        val support = main.shown("ContactUsByEmailFragment").findViewById<WebView>(R.id.supportPageHeader)
        assertEquals("<p>Call us any time.</p>", shadowOf(support).lastLoadDataWithBaseURL.data)

        // U61: "Rate us", "Yes" and "Rate" on a device where nothing opens the store link keep the help screen
        val before = ShadowDialog.getLatestDialog()
        main.open("HelpFragment").findViewById<View>(R.id.rateAppButton).performClick()
        // The identity check against before keeps a dialog that was already showing from passing
        // this wait.
        await { ShadowDialog.getLatestDialog().let { it !== before && it is androidx.appcompat.app.AlertDialog && it.isShowing } }
        val enjoy = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        enjoy.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The second dialog is likewise required to differ from the first.
        await { ShadowDialog.getLatestDialog().let { it !== enjoy && it is androidx.appcompat.app.AlertDialog && it.isShowing } }
        val rate = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        // With this set, Robolectric throws ActivityNotFoundException when no activity resolves an
        // intent, which mimics a device with nothing that opens the store link.
        shadowOf(app).checkActivities(true)
        rate.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        await { !rate.isShowing }
        // The fragment list in the message shows what replaced the help screen if it is no longer
        // resumed.
        assertTrue(main.supportFragmentManager.fragments.toString(), main.fragment("HelpFragment")?.isResumed == true)
    }
}
