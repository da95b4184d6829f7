/*
 * Sets up the audio alert settings screen and, when the config lists the hard braking alert,
 * reveals and wires its section. onViewCreated fills the header from marketing HTML or a default
 * string, then calls enableHardBrakingLayout for each matching config entry. That section writes
 * user toggles to HardBrakeDataStoreManager and also collects its preferences to set the toggle,
 * using settingToggleFromPreference so these programmatic changes aren't written back. The play
 * button starts one sample at a time, held in audioAlertManager until its callback or onPause
 * clears it.
 */
package com.talvario.drivewell.features.hardbrakingalert.ui

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.talvario.drivewell.R
import com.talvario.drivewell.app.DwFragment
import com.talvario.drivewell.app.MarketingMaterialsManager
import com.talvario.drivewell.databinding.FragmentAudioAlertsBinding
import com.talvario.drivewell.features.hardbrakingalert.data.local.HardBrakeDataStoreManager
import com.talvario.drivewell.types.AppAnalyticsScreenDw
import com.talvario.drivewell.util.ConfigUtils
import com.talvario.sdk.CLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AudioAlertsFragment : DwFragment() {
    private var _binding: FragmentAudioAlertsBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; outside that window _binding is null and
     * the !! throws.
     */
    private val binding get() = _binding!!
    /**
     * Non-null while a sample is playing; playAudio treats a non-null value as "busy" and ignores
     * further taps.
     */
    private var audioAlertManager: AudioAlertManager? = null

    /**
     * True while the collector sets the toggle from the stored preference.
     */
    private var settingToggleFromPreference = false

    companion object {
        @JvmStatic
        fun newInstance(): AudioAlertsFragment {
            CLog.v(TAG, "AudioAlertsFragment newInstance")
            return AudioAlertsFragment()
        }

        const val TAG = "AudioAlertsFragment"
    }

    /**
     * Needs the binding, so it runs from onViewCreated; the toggle listener and the preference
     * collector share the manager fetched on the next line.
     */
    private fun enableHardBrakingLayout() {
        val hardBrakeDataStoreManager = HardBrakeDataStoreManager.get(requireContext())
        binding.hardBrakingToggleLayout.visibility = View.VISIBLE
        binding.fragmentAudioAlertPlayAudioLayout.setOnClickListener {
            playAudio()
        }
        // Fires for taps and also when the collector below sets isChecked; the latter changes are
        // skipped so only user toggles are logged and written back. The toggle keeps no saved
        // state, so a new view doesn't restore a stale value and write it back.
        binding.fragmentAudioAlertToggle.isSaveEnabled = false
        binding.fragmentAudioAlertToggle.setOnCheckedChangeListener { _, isChecked ->
            if (settingToggleFromPreference) return@setOnCheckedChangeListener
            val action = if (isChecked) "toggle_on" else "toggle_off"
            analyticsLogger.logCustomEvent(AppAnalyticsScreenDw.CMT_HARD_BRAKE, action, "alert_setting", null)
            // The write uses the fragment's lifecycleScope rather than the view's, so it isn't
            // cancelled when only the view is destroyed.
            lifecycleScope.launch {
                hardBrakeDataStoreManager.updateHardBrakeUserPreference(isChecked)
            }
        }
        binding.fragmentAudioAlertHbToggleText.text = getMarketingString(
        "AUDIO_ALERTS_HARD_BRAKING_TITLE",
        R.string.hard_braking)
binding.fragmentAudioAlertHbToggleDesc.text = getMarketingString(
        "AUDIO_ALERTS_HARD_BRAKING_SUBTITLE",
        R.string.audio_alert_hard_brake
)
binding.fragmentAudioAlertPlayAudioText.text = getMarketingString(
        "AUDIO_ALERTS_PLAY_BUTTON_TEXT",
        R.string.play_audio_sample
)

        // Keeps the toggle in sync with the stored preference. collect never completes by itself;
        // it runs until the view's lifecycleScope is cancelled.
        viewLifecycleOwner.lifecycleScope.launch {
            hardBrakeDataStoreManager.preferences.collect { config ->
                withContext(Dispatchers.Main) {
                    // Setting isChecked calls the listener synchronously on the main thread, so
                    // the flag is already true when the listener reads it; withContext(Main) keeps
                    // setting the flag, the assignment and clearing the flag on that thread.
                    settingToggleFromPreference = true
                    binding.fragmentAudioAlertToggle.isChecked = config.hardBrakeNotificationsUserEnabled
                    settingToggleFromPreference = false
                }
            }
        }
    }

    private fun playAudio() {
        // By adding the 'if' condition we are only allowing one request at a time
        if (audioAlertManager == null) {
            val manager = AudioAlertManagerImpl(requireContext())
            audioAlertManager = manager
            // The lambda resets the field, so once it runs the next tap can create a new manager.
            manager.playAudioAlert {
                // callback clears the manager so another sample can be played
                audioAlertManager = null
            }
            analyticsLogger.logEvent(AppAnalyticsScreenDw.CMT_HARD_BRAKE, AppAnalyticsScreenDw.CMT_HARD_BRAKE_SAMPLE_ALERT)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAudioAlertsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        if (audioAlertManager != null) {
            // Stopping and dropping the manager on pause means no sample keeps playing off screen,
            // and the next tap after resume starts a fresh one.
            audioAlertManager!!.stopAudioAlert()
            audioAlertManager = null
        }
        analyticsLogger.logAnalytics(AppAnalyticsScreenDw.CMT_AUDIO_ALERT, false)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        analyticsLogger.logAnalytics(AppAnalyticsScreenDw.CMT_AUDIO_ALERT, true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Assigned here before onResume and onPause log through it, since both run after
        // onViewCreated.
        analyticsLogger = mActivity.analyticsLogger
        mMarketing = MarketingMaterialsManager.get(requireActivity())

        // resolve may return null; a null or empty html string falls through to the bundled
        // string, and both paths are parsed as HTML.
        val html = mMarketing.resolve("AUDIO_ALERTS_HEADER_DESCRIPTION")?.html
        if (!html.isNullOrEmpty()) {
            binding.fragmentAudioAlertDesc.text = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
        } else { // Default
            val text = getString(R.string.audio_alerts_desc)
            binding.fragmentAudioAlertDesc.text = Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY)
        }

        // add the audio alert layouts based on the config file
        val audioAlertList = ConfigUtils.isAudioAlertsEnabled(requireContext())
        // A null list throws here; each entry whose alertId equals the hard braking id calls
        // enableHardBrakingLayout, and with no match the section is never made visible.
        for (item in audioAlertList!!) {
            if (item.alertId == resources.getString(R.string.audio_alert_hard_braking_id)) {
                enableHardBrakingLayout()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sets the layout and title resource ids in the base class's fields before any view is
        // created.
        mLayoutResId = R.layout.fragment_audio_alerts
        mTitleResId = R.string.audio_alerts
    }
}
