/*
 * Holds a partial wakelock while the recording state is wakeful, and releases it otherwise. run
 * collects state updates until the flow ends, fails or is cancelled, then always releases the lock
 * in finally. On each state it re-reads the comma-separated list of state names for which the lock
 * is never held.
 */
package app.sensor

import android.os.PowerManager
import kotlinx.coroutines.flow.first

class WakeLockController(
    private val recordingManager: SensorStateSource,
    wakelockManager: PowerManager,
    private val sdkConfiguration: EffectiveConfigProvider,
) : StartupTask {

    private val wakeLock = wakelockManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "Cmt:SensorEngine")

    override suspend fun run() {
        try {
            // Suspends for as long as the state flow keeps emitting.
            recordingManager.observeState("WakeLockController").collect { state ->
                checkForWakeFulState(state)
            }
        } catch (err: Throwable) {
            SensorFilterUtils.handleCancellation(err, null)
            SharedLogger.wtf(javaClass.simpleName, "Wakelock controller failure", emptyMap(), err)
        } finally {
            releaseWakeLock()
        }
    }

    private suspend fun checkForWakeFulState(state: ConfiguredState) {
        // Comma-separated state names for which the wakelock must never be held
        val forceDisableInStates = (sdkConfiguration.effectiveConfig.first()?.get("force_disable_wakelock_in_states") as? String)?.split(",")?.map {
            it.trim()
        }?.filter {
            it.isNotEmpty()
        }?.map {
            it.uppercase()
        } ?: emptyList()

        if (state.isWakeful) {
            val stateName = state.stateName.uppercase()
            // Matching is case-insensitive, as both sides are uppercased.
            if (!forceDisableInStates.contains(stateName)) {
                try {
                    // The isHeld check keeps one acquire per hold, so a single release frees it.
                    if (!wakeLock.isHeld) {
                        // Times out after 8 hours (28,800,000 ms) if never released.
                        wakeLock.acquire(1000 * 60 * 60 * 8L)
                    }
                } catch (err: Throwable) {
                    SharedLogger.error(javaClass.simpleName, "Failure acquiring wakelock", error = err)
                }
            } else {
                releaseWakeLock()
            }
        } else {
            releaseWakeLock()
        }
    }

    fun releaseWakeLock() {
        try {
            // Checked first so that releasing while not held is skipped.
            if (wakeLock.isHeld) {
                wakeLock.release()
            }
        } catch (err: Throwable) {
            SharedLogger.error(javaClass.simpleName, "Failure releasing wakelock", error = err)
        }
    }
}
