package com.talvario.sdk.internal.phoneonly

import com.talvario.sdk.CLog
import com.talvario.sdk.Clock
import com.talvario.sdk.internal.wifi.WiFiConnectionFlow
import com.talvario.sdk.internal.wifi.WiFiConnectionState
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Full implementation of [PhoneOnlyWiFiSuppressor].
 *
 * Flow:
 * 1) Accumulate WiFi speed streaks from received speed readings.
 * 2) When a trip ends, save streaks to [vehicleWiFiDb] for future suppression.
 * 3) On [shouldSuppress], using the current WiFi's BSSID check [vehicleWiFiDb] for a stored speed bucket.
 *    If the speed is stationary and the geofence exit hold is not active, then return TRUE.
 *
 */
class PhoneOnlyWiFiSuppressorImpl(
    private val connectionFlow: WiFiConnectionFlow,
    private val vehicleWiFiDb: PhoneOnlyVehicleWiFiDb
) : PhoneOnlyWiFiSuppressor {

    companion object {
        private const val TAG = "WiFiSup"

        // TWO MINUTES.
        private val geofenceHoldMillis = TimeUnit.MINUTES.toMillis(2)
        private val minStreakDurationMillis = TimeUnit.MINUTES.toMillis(2)
    }

    // NB: must not interact with WiFi, if recording is false!  That means when no trip has started.

    private var recording = false

    private var lastGeofenceExitTime = 0L

    // speed streak related
    private val streakTypeByBssid = mutableMapOf<BSSID, WiFiSpeedStreakType?>() // sourced from vehicleWiFiDb when new BSSID recognized while connected
    private var currentStreak: WiFiSpeedStreak = WiFiSpeedStreak.emptyStreak
    private val completedStreaks = mutableSetOf<CompletedWiFiSpeedStreak>()

    /** Record streak starts and ends as WiFi connects and disconnects. */
    private fun onWiFiConnectionStateChanged(state: WiFiConnectionState) {
        CLog.d(TAG, "onWiFiConnectionStateChanged isRecording=$recording state=$state")
        if (!recording) {
            // not recording, nothing to do
            return
        }
        if (!state.isConnected) {
            // WiFi disconnected: the current streak, if any, ends here.
            endCurrentStreak(SpeedStreakReason.WIFI)
            // now we are disconnected.  no streak.
        } else {
            // WiFi connected: end any streak on the previous network, then start a stationary streak for this BSSID.
            endCurrentStreak(SpeedStreakReason.WIFI)
            startStreak(WiFiSpeedStreakType.STATIONARY, state.bssid, SpeedStreakReason.WIFI)
        }
    }

    /** Record streak starts and ends as speed changes. */
    override fun addSpeed(speed: Float) {
        if (!recording) {
            // not recording, nothing to do
            return
        }
        val streakType = if (speed < 1.79f) // < 4 mph
            WiFiSpeedStreakType.STATIONARY
        else if (speed < 4.02f) // < 9 mph
            WiFiSpeedStreakType.NONE
        else
            WiFiSpeedStreakType.MOVING
        // to record speed streaks, we need a connected wifi.
        val currentWifi = connectionFlow.state.value.takeIf { it.isConnected } ?: return
        // The reading that breaks a streak does not start a new one, so after a category change
        // the next streak starts one reading later.
        if (currentStreak.isActive()) {
            // first check if the current streak is suitable to continue
            if (currentStreak.streakType != streakType) {
                // this speed reading has fallen outside the current streak's speed category
                // end this streak; a new one starts with a later reading.
                endCurrentStreak(SpeedStreakReason.SPEED_CHANGE)
                // current streak is now empty.
            } else {
                // streak good, count this reading
                currentStreak = currentStreak.copy(count = currentStreak.count + 1)
            }
        } else {
            // no active streak; let's start one!
            startStreak(streakType, currentWifi.bssid, SpeedStreakReason.SPEED_CHANGE)
        }
    }

    override fun clear() {
        vehicleWiFiDb.clear()
    }

    override fun geofenceExit() {
        // suppression is held off for a while after a geofence exit
        lastGeofenceExitTime = Clock.now()
    }

    override fun isEnabled() = true

    override fun runIn(scope: CoroutineScope) {
        scope.launch {
            connectionFlow.state.collect {
                onWiFiConnectionStateChanged(it)
            }
        }
    }

    override fun shouldSuppress(): Boolean {
        // shortly after a geofence exit, never suppress
        if (Clock.now() - lastGeofenceExitTime <= geofenceHoldMillis)
            return false
        val currentWifi = connectionFlow.state.value.takeIf { it.isConnected } ?: return false
        // we need a bit of caching
        val bssid = currentWifi.bssid
        // getOrPut treats a key mapped to null as absent, so a BSSID with no stored type is looked
        // up in vehicleWiFiDb again on every call.
        val streakType = streakTypeByBssid.getOrPut(bssid) {
            // new BSSID, let's look up the past values from the vehicle database
            vehicleWiFiDb.getStreakType(bssid).also {
                CLog.i(TAG, "shouldSuppress: id=$bssid sp=$it")
            }
        } ?: return false // no streak type known

        // NONE and MOVING buckets never cause suppression.
        if (streakType == WiFiSpeedStreakType.STATIONARY)
            return true
        return false
    }


    override fun startTrip() {
        recording = true
        // The connection state is read here because state events that arrive while not recording
        // are dropped.
        currentStreak = connectionFlow.state.value.takeIf { it.isConnected }?.let {
            // we started connected!  this "streak" begins now.
            WiFiSpeedStreak(it.bssid, Clock.now(), WiFiSpeedStreakType.STATIONARY)
        } ?: WiFiSpeedStreak.emptyStreak // not connected.  no streak.
        CLog.v(TAG, "startTrip streak=$currentStreak")
    }

    override fun stopTrip() {
        CLog.v(TAG, "stopTrip streak=$currentStreak")
        recording = false
        // make sure streaks are closed
        endCurrentStreak(SpeedStreakReason.TRIP_STOP)
        // for the BSSIDs that we used in this trip,
        // write the speed streak value to the vehicle database overriding any previous value
        completedStreaks.forEach {
            // completedStreaks keeps insertion order, so when one BSSID completed several streak
            // types, the one completed last overwrites the earlier ones.
            vehicleWiFiDb.save(it.bssid, it.streakType)
        }
        if (completedStreaks.isNotEmpty()) {
            CLog.i(TAG, "stopTrip: saved: " + completedStreaks.joinToString(" ") { "${it.bssid}:${it.streakType}" })
        } else {
            CLog.i(TAG, "stopTrip: empty")
        }
        completedStreaks.clear()
        // Cleared so the next trip reads the values just saved instead of the cached ones.
        streakTypeByBssid.clear()
        // Resetting to 0 ends any geofence hold once the trip is over.
        lastGeofenceExitTime = 0L
    }

    // Starts a new streak unless the same one was already completed in this trip
    private fun startStreak(streakType: WiFiSpeedStreakType, bssid: BSSID, reason: SpeedStreakReason) {
        // The set holds (bssid, type) pairs, so a pair already completed this trip is not recorded
        // twice; in that case currentStreak is left unchanged.
        if (!completedStreaks.contains(CompletedWiFiSpeedStreak(bssid, streakType))) {
            // only start, if this is not already a completed streak
            currentStreak = WiFiSpeedStreak(bssid, Clock.now(), streakType)
            CLog.d(TAG, "Starting new streak $currentStreak, reason=$reason")
        }
    }

    // call when we cannot continue the existing streak for whatever reason
    private fun endCurrentStreak(reason: SpeedStreakReason) {
        // only end active, and also reasonable streaks
        val endingStreak = currentStreak.takeIf { it.isActive() } ?: return
        val duration = Clock.now() - endingStreak.startTime
        // A streak counts only if it lasted at least two minutes, and a MOVING streak also needs
        // 60 or more readings: a three-minute MOVING streak with 50 readings is dropped, while a
        // three-minute STATIONARY one is kept.
        val valid = duration >= minStreakDurationMillis && !(endingStreak.streakType == WiFiSpeedStreakType.MOVING && endingStreak.count < 60)
        if (valid) {
            completedStreaks.add(CompletedWiFiSpeedStreak(endingStreak.bssid, endingStreak.streakType))
        }
        CLog.d(TAG, "Ending streak $endingStreak due to $reason, valid=$valid")
        // in either case we end the streak
        currentStreak = WiFiSpeedStreak.emptyStreak
    }

    enum class SpeedStreakReason {
        SPEED_CHANGE, // speed changed
        WIFI, // WiFi disconnected/connected
        TRIP_STOP, // trip ended
    }
}
