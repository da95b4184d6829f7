/*
 * Builds the crash-assist card with a map, a status line and demo controls, for the dashboard or
 * the crash assist tab. In the tab, onActivityCreated copies the fragment's model, activity and
 * view lifecycle owner into the base fields and then calls createView. createView finds the views,
 * starts the map, and picks texts and tap targets from the crash-assist setting and the demo-mode
 * flag. The MapView needs its lifecycle forwarded: createView calls onCreate, and the tab or
 * dashboard hooks call onResume and onPause, so createView must run before any of those hooks.
 */
package com.talvario.drivewell.cards

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner

import com.talvario.drivewell.R
import com.talvario.drivewell.api.impact.Impact
import com.talvario.drivewell.api.impact.ImpactLocation
import com.talvario.drivewell.api.impact.ImpactManager
import com.talvario.drivewell.app.CrashAssistFragment
import com.talvario.drivewell.app.DwApp
import com.talvario.drivewell.app.MarketingMaterialsManager
import com.talvario.drivewell.app.impact.ImpactReceiver
import com.talvario.drivewell.databinding.CrashAssistLayoutBinding
import com.talvario.drivewell.types.AppAnalyticsScreenDw
import com.talvario.drivewell.util.AppAnalyticsLogger
import com.talvario.drivewell.util.CurrentLocationUtils
import com.talvario.drivewell.util.DataCache
import com.talvario.sdk.types.AppAnalyticsScreenDefault
import com.google.android.gms.maps.MapView

import org.joda.time.DateTime

class CrashAssistCardManager(private val fromDash: Boolean) : DashboardCardManager(R.layout.crash_assist_layout) {

    /**
     * Assigned in createView; a resume or pause hook called before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mapView: MapView
    private var viewBinding: CrashAssistLayoutBinding? = null
    /**
     * Set only on the tab path; on the dashboard it stays null and setupMapView falls back to
     * another owner.
     */
    private var observerOwner: LifecycleOwner? = null

    /**
     * Filled only in onActivityCreated; otherwise it stays null unless set from outside, and the
     * safe calls in the navigation helpers then skip logging.
     */
    var analyticsLogger: AppAnalyticsLogger? = null

    companion object {
        var TAG: String = "CrashAssistCardManager"

        const val PREF_SIMULATE_CRASH = "PREF_SIMULATE_CRASH"

        @JvmStatic
        fun generateFakeImpact(): Impact {
            // One DateTime supplies the same timestamp string to every time field of the location
            // and the impact; all other values are fixed.
            val cur = DateTime()
            val location = ImpactLocation(cur.toString(), 42.36265.toFloat(), -71.08800.toFloat(), 56.56.toFloat(), 90.5.toFloat(), 100.0.toFloat())
            return Impact(41901507L, 41901507L, 1, cur.toString(), location, true, cur.toString(), "949D9290-C1EA-4963-A9DF-E6D1C1E35C95")
        }
    }

    /**
     * The assignments must come before createView, which reads mActivity and, through
     * setupMapView, observerOwner.
     */
    fun onActivityCreated(crashAssist: CrashAssistFragment, mParentlayout: ViewGroup?): View {
        mModel = crashAssist.model
        this.mParentlayout = mParentlayout
        mActivity = crashAssist.activity as DwApp?
        observerOwner = crashAssist.viewLifecycleOwner
        mInflater = mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        mMarketing = MarketingMaterialsManager.get(mActivity)
        analyticsLogger = mActivity.analyticsLogger
        return createView()
    }

    private fun setupMapView() {
        // Picks the lifecycle that bounds the profile observer: the tab fragment's view if set,
        // else the dashboard's view, else the activity itself.
        val owner = observerOwner ?: mDashboard?.viewLifecycleOwner ?: mActivity
        // The callback runs once the map is ready, possibly after createView has already returned.
        mapView.getMapAsync { googleMap ->
            googleMap.uiSettings.isZoomControlsEnabled = false
            googleMap.uiSettings.isCompassEnabled = false
            googleMap.uiSettings.isMyLocationButtonEnabled = false

            // Observing re-runs the map setup each time currentProfile emits. The observer goes
            // away with the view of the tab fragment or the dashboard that hosts the card.
            DataCache.get().currentProfile.observe(owner, {
                CurrentLocationUtils.get(mActivity).setupMapViewWithCurrentLocation(googleMap, true, it)
            })
        }
    }

    private fun showCrashAssistFragment() {
        analyticsLogger?.logCustomEvent(AppAnalyticsScreenDefault.OVERVIEW, "button_tap", AppAnalyticsScreenDw.CRASH_ASSIST_LEARN_MORE, null)
        mActivity.showFragment("CrashAssistFragment")
    }

    private fun showSettingsFragment() {
        analyticsLogger?.logCustomEvent(AppAnalyticsScreenDefault.OVERVIEW, "button_tap", AppAnalyticsScreenDw.CRASH_ASSIST_TO_SETTINGS, null)
        mActivity.showFragment("SettingsFragment")
    }

    private fun simulateCrash() {
        val preferences = mActivity.getSharedPreferences()
        // The flag is stored before the notification is posted; apply() updates the in-memory
        // preferences at once and writes to disk in the background.
        preferences.edit().apply {
            putBoolean(PREF_SIMULATE_CRASH, true)
            apply()
        }
        ImpactReceiver.showImpactNotification(mActivity)
    }

    override fun createView(): View {
        // The lookups below all read mCardView, so super.createView has to run first.
        super.createView()

        val demoModeEnabled = ImpactManager.getInstance(mActivity).isDemoModeEnabled()
        val simulateCrashButton = mCardView.findViewById<Button>(R.id.simulate_crash)
        val demoModeTextView = mCardView.findViewById<ImageView>(R.id.demo_mode)
        val learnMoreText = mCardView.findViewById<TextView>(R.id.txt_learn_more)

        val isOnStatus = mActivity.isCrashAssistSettingToggleOn()

        val protectionTextView = mCardView.findViewById<TextView>(R.id.you_are_protected)
        val txtCrashAssistDisabled = mCardView.findViewById<ImageView>(R.id.crash_assist_disabled)
        val txtEnabledCrashAssist = mCardView.findViewById<ImageView>(R.id.crash_icon_enabled)
        val crashAssistParent = mCardView.findViewById<LinearLayout>(R.id.crash_parent_layout)
        val mapTransparentView = mCardView.findViewById<View>(R.id.map_transparent_view)

        mapView = mCardView.findViewById(R.id.map)
        val enabledSubText = mCardView.findViewById<TextView>(R.id.crash_assist_enabled_text)
        val titleTextView = mCardView.findViewById<TextView>(R.id.crash_assist_title)

        titleTextView.setTypeface(titleTextView.typeface, Typeface.BOLD)
        protectionTextView.setTypeface(protectionTextView.typeface, Typeface.BOLD)
        mapView = mCardView.findViewById(R.id.map)
        // MapView needs onCreate before other lifecycle calls; a null bundle restores no saved map
        // state.
        mapView.onCreate(null)

        setupMapView()

        // With the setting off, the map and simulate button are hidden and both tap areas lead to
        // settings; with it on, both open the crash assist tab.
        if (!isOnStatus) {
            simulateCrashButton.visibility = View.GONE
            mapView.visibility = View.GONE
            txtCrashAssistDisabled.visibility = View.VISIBLE
            txtEnabledCrashAssist.visibility = View.GONE
            learnMoreText.text = mActivity.resources.getString(R.string.goToSettings)
            mapTransparentView.setOnClickListener { showSettingsFragment() }
            protectionTextView.text = mActivity.resources.getString(R.string.crashAssistDisabled)
            enabledSubText.text = mActivity.resources.getString(R.string.crashAssistDisabledSubText)
            crashAssistParent.setOnClickListener { showSettingsFragment() }

        } else {
            mapTransparentView.setOnClickListener { showCrashAssistFragment() }
            crashAssistParent.setOnClickListener { showCrashAssistFragment() }
        }

        // Demo mode can only hide more. Example: setting off and demo on keeps the simulate button
        // hidden from the branch above, even with the listener set here, while the demo-mode image
        // stays visible; setting on and demo off hides both.
        if (!demoModeEnabled) {
            simulateCrashButton.visibility = View.GONE
            demoModeTextView.visibility = View.GONE
        } else {
            simulateCrashButton.setOnClickListener {
                // Logged only when fromDash is true.
                if(fromDash) mActivity.analyticsLogger.logEvent(AppAnalyticsScreenDw.CRASH_ASSIST_CARD, AppAnalyticsScreenDw.SIMULATE_FAKE_CRASH)
                simulateCrash()
            }
        }
        return mCardView
    }

    fun onCrashAssistTabResumed() {
        mapView.onResume()
    }

    fun onCrashAssistTabPaused() {
        mapView.onPause()

    }

    override fun onDashboardResumed() {
        // Here and in onDashboardPaused the map is forwarded before the base hook runs.
        mapView.onResume()
        super.onDashboardResumed()
    }

    override fun onDashboardPaused() {
        mapView.onPause()
        super.onDashboardPaused()
    }
}
