/*
 * Handles each hard-brake event by logging analytics, then deciding on an IO coroutine whether to
 * play an audio alert. It stops if the user turned alerts off. It skips if the stored last-play
 * time falls within the hbInterval resource. Otherwise it stores the current time and plays the
 * alert on the main thread. If playback fails, the previous time is written back, so a play that
 * never happened does not suppress the next event. After a skip or a completed play, the opt-out
 * check may schedule the opt-out notification and record that it was sent. Every event also starts
 * an independent config freshness check.
 */
package com.talvario.drivewell.features.hardbrakingalert.data.repo

import android.content.Context
import com.talvario.drivewell.R
import com.talvario.drivewell.app.DwApplication
import com.talvario.drivewell.app.configuration.ConfigType
import com.talvario.drivewell.features.hardbrakingalert.data.local.HardBrakeDataStoreManager
import com.talvario.drivewell.features.hardbrakingalert.ui.AudioAlertManager
import com.talvario.drivewell.features.hardbrakingalert.ui.AudioAlertManagerImpl
import com.talvario.drivewell.types.AppAnalyticsScreenDw
import com.talvario.drivewell.util.AppAnalyticsLogger
import com.talvario.drivewell.util.ConfigUtils
import com.talvario.sdk.CLog
import com.talvario.sdk.hardbrake.HardBrakeEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HardBrakeNotifierImpl(
    private val appAnalyticsLogger: AppAnalyticsLogger,
    private val hbStoreManager: HardBrakeDataStoreManager,
    private val context: Context
) :
    HardBrakeNotifier {

    /**
     * Evaluated once, on first use inside the playback callback, so later config changes are not
     * seen here; checkForHbaOptOut reads the config again each time it runs.
     */
    private val hasToShowHbaOptOut by lazy {
        ConfigUtils.isHbaOptOutEnabled(context)
    }

    override fun onHardBrake(event: HardBrakeEvent) {
        // Hyphens become underscores, e.g. "a-b-c" is logged as "a_b_c"; this form is used in
        // every log line and analytics event for the event.
        val eventId = event.identifier.replace('-', '_')
        CLog.i(TAG, "Hard Brake Detected, eventId: $eventId")
        // A fresh scope per event, so onHardBrake returns at once and checkForConfigFetch runs
        // alongside this work rather than after it.
        CoroutineScope(Dispatchers.IO).launch {
            logEvent(ALERT_DETECTED, eventId)

            // check if user enables or disables HBA
            val isUserEnabledHardBrake = hbStoreManager.getHBAUserPreference()
            if (!isUserEnabledHardBrake) {
                CLog.i(TAG, "Hard Brake Detected, eventId: $eventId, user disabled")
                logEvent(ALERT_DETECTED_AUDIO_DISABLED, eventId)
                return@launch
            }

            // check if we need to skip audio play or not
            val lastHardBrakeExecutedTime = hbStoreManager.getHBALastExecutedTime()
            val currentTime = System.currentTimeMillis()
            val interval = context.resources.getInteger(R.integer.hbInterval)
            // Zero means no alert has been recorded, so the first event always plays. Example with
            // an interval of 5000: last 10_000, now 12_000, difference 2_000 <= 5_000, so the
            // event is skipped.
            if (lastHardBrakeExecutedTime != 0L && (currentTime - lastHardBrakeExecutedTime) <= interval) {
                logEvent(ALERT_DETECTED_AUDIO_SKIPPED, eventId)
                CLog.i(TAG, "Hard Brake Detected, eventId: $eventId, skipped consecutive")
                checkForHbaOptOut()
                return@launch
            }
            // Stored before playing, so an event arriving during playback counts as consecutive;
            // saveLastExecutedTime restores the old value if playback fails.
            hbStoreManager.updateHardBrakeLastExecutedTime(currentTime)

            //need to execute at main thread to play alert
            logEvent(ALERT_DETECTED_PLAY_AUDIO, eventId)
            CLog.i(TAG, "Hard Brake Detected, eventId: $eventId, about to play audio")
            // The earlier timestamp is passed along so the failure path can roll the store back to
            // it.
            withContext(Dispatchers.Main) {
                playAudioAlert(eventId, lastHardBrakeExecutedTime)
            }

            // check if we need to show opt out notification
            checkForHbaOptOut()

        }
        // Runs for every event, whatever the alert decision above.
        checkForConfigFetch()
    }

    private fun checkForConfigFetch() {
        CoroutineScope(Dispatchers.IO).launch {
            val config = DwApplication.mClientConfigManager
            val configType = ConfigType.USER_CONFIG
            // Makes USER_CONFIG the active provider before restoring its cache, so the expiry
            // check below reads that configuration.
            if (config.activeConfiguration.configType != configType) {
                // switch the config provider to USER_CONFIG
                config.setConfigProvider(configType, config.getProvider(configType))
            }
            // restore cached config if it exists
            config.tryRestoreCachedConfigToActive(configType)
            // check if config is expired
            val expiration =
                (config.activeConfiguration.synchTime + config.defaultFetchIntervalSeconds * 1000 - System.currentTimeMillis()) / 1000
            // if cached is expired
            if (expiration.toInt() < 0) {
                // Expiration is the seconds left: (synchTime + interval*1000 - now)/1000. With
                // synchTime 0, interval 3600 and now 3_700_000, that is -100, so a fetch is
                // scheduled. Long division truncates toward zero, so less than one second past
                // expiry still yields 0 and no fetch.
                config.scheduleFetch()
            }
        }
    }

    private fun checkForHbaOptOut() {
        CoroutineScope(Dispatchers.IO).launch {
            CLog.i(TAG, "Check Hba opt out method called")

            // get data from config remote
            if (!ConfigUtils.isHbaOptOutEnabled(context)) {
                CLog.i(TAG, "HBA opt out is disabled in mobileUi config")
                // hba opt out is disabled in mobile ui config
                return@launch
            }
            CLog.i(TAG, "HBA opt out is enabled in mobileUi config")

            // get if notification already sent to user
            val hasUserReceivedHbaOptOut = hbStoreManager.getOptOutPreference()
            if (hasUserReceivedHbaOptOut) {
                CLog.i(TAG, "User has already received opt out notification")
                return@launch
            }

            CLog.i(TAG, "HBA opt out notification is about to schedule")
            // The alarm is scheduled first, and the flag is written only afterwards.
            val optOutScheduler = OptOutSchedulerImpl(context)
            // schedule for at least one hour from now
            optOutScheduler.scheduleOptOut()

            // store into data store that hba opt out notification is sent to user
            hbStoreManager.updateOptOutPreference(true)
        }
    }

    /**
     * The third argument is normally the event id, but the playback-label callback passes the
     * device label in that slot.
     */
    private fun logEvent(event: String, eventId: String) {
        appAnalyticsLogger.logCustomEvent(
            AppAnalyticsScreenDw.CMT_HARD_BRAKE,
            event,
            eventId,
            null
        )
    }

    /**
     * Called on the main thread and creates a new manager for each alert.
     */
    private fun playAudioAlert(eventId: String, lastHardBrakeExecutedTime: Long) {

        val audioAlertManager: AudioAlertManager = AudioAlertManagerImpl(context)
        audioAlertManager.getDevicePlaybackLabel {
            logEvent(ALERT_DETECTED_AUDIO_PLAYBACK, it)
        }
        audioAlertManager.playAudioAlert {
            CLog.i(TAG, "Hard Brake Detected, eventId: $eventId, audio play started")
            // True means playback completed; false falls through to the rollback below.
            if (it) {
                CLog.i(TAG, "Hard Brake Detected, eventId: $eventId, audio play completed")
                CLog.i(TAG, "Check for Hba opt out")
                if (hasToShowHbaOptOut){
                    // check if opt out notification needs to be shown now
                    CLog.i(TAG, "HBA opt out is enabled in mobileUi config")
                    checkForHbaOptOut()
                } else {
                    CLog.i(TAG, "HBA opt out is disabled in mobileUi config")
                }
                return@playAudioAlert
            }

            // rollback last executed while audio request was failed
            CLog.i(TAG, "Hard Brake Detected, eventId: $eventId, audio was not played request failed")
            // Restores the prior value, possibly 0, so the next event is not treated as
            // consecutive to a failed play.
            saveLastExecutedTime(lastHardBrakeExecutedTime)
        }
    }

    private fun saveLastExecutedTime(lastHardBrakeExecutedTime: Long) {
        // Launched on IO, so the callback returns without waiting for the store write.
        CoroutineScope(Dispatchers.IO).launch {
            hbStoreManager.updateHardBrakeLastExecutedTime(lastHardBrakeExecutedTime)
        }
    }

    /**
     * Event names sent as the analytics event for each branch of onHardBrake.
     */
    private companion object {
        private const val ALERT_DETECTED = "alert_detected"
        private const val ALERT_DETECTED_AUDIO_DISABLED = "alert_detected_skip_audio_disabled"
        private const val ALERT_DETECTED_AUDIO_PLAYBACK = "alert_playback"
        private const val ALERT_DETECTED_AUDIO_SKIPPED = "alert_detected_skip_audio_consecutive"
        private const val ALERT_DETECTED_PLAY_AUDIO = "alert_detected_play_audio"

        private const val TAG = "HardBrakeAlertTag"
    }
}
