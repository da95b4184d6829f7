/*
 * Keeps an Android partial wakelock held while any request is acquired, and for stopDelay after
 * the last one is released. All requests share one requestCount flow. run() maps that count to a
 * hold flag and starts holdWakelock when the flag turns true, cancelling it when the flag turns
 * false. Requests only take effect while run() is collecting.
 */
package com.talvario.mobilesdk.drivedetector.internal.wakelock

import android.os.PowerManager
import com.talvario.mobilesdk.drivedetector.internal.sdkconfiguration.ConfigurationSnapshot
import com.talvario.mobilesdk.drivedetector.internal.util.getWakelockConfig
import com.talvario.mobilesdk.drivedetector.logger.tminternal.logger
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.time.Duration
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

internal class WakelockRequesterImpl(
    private val powerManager: PowerManager,
    config: ConfigurationSnapshot
) : WakelockRequester {

    private val log = logger("DD.WakelockRequester")

    private val config = config.sdkConfiguration.getWakelockConfig()

    /**
     * Number of requests currently acquired; RequestImpl changes it and run() observes it.
     */
    private val requestCount = MutableStateFlow(0)

    inner class RequestImpl : WakelockRequester.Request {
        private val acquired = AtomicBoolean(false)
        override fun acquire() {
            // compareAndSet makes repeated acquire calls count once, so each request adds at most
            // one.
            if (acquired.compareAndSet(false, true)) {
                requestCount.update { it + 1 }
            }
        }

        override fun release() {
            // A release without a prior acquire, or a second release, leaves the count unchanged.
            if (acquired.compareAndSet(true, false)) {
                requestCount.update { it - 1 }
            }
        }
    }

    override suspend fun run() {
        // Only a zero count is delayed. With a stopDelay of 5 s, a drop to 0 followed by a new
        // acquire within 5 s never emits false, so the lock stays held.
        requestCount
            // Keep holding the wakelock for stopDelay after the last request is released
            .debounce { if (it == 0) config.stopDelay else Duration.ZERO }
            .map { it > 0 }
            .distinctUntilChanged()
            .collectLatest { hold ->
                if (hold) {
                    // collectLatest cancels this call when hold turns false, which runs the
                    // finally block and releases the lock.
                    holdWakelock()
                }
            }
    }

    // Holds a wakelock until cancelled, renewing it every wakelockRenewPeriod
    private suspend fun holdWakelock() {
        var wakeLock: PowerManager.WakeLock? = null
        try {
            log.d("holding wakelock")
            while (true) {
                val previousWakeLock = wakeLock
                // The new lock is taken before the old one is released, leaving no gap. If
                // acquiring fails, null is kept, and the old lock is still released.
                wakeLock = acquireWakeLock()
                releaseWakeLock(previousWakeLock)
                delay(config.wakelockRenewPeriod)
                log.i("Renewing wakelock")
            }
        } finally {
            releaseWakeLock(wakeLock)
            log.d("done holding wakelock")
        }
    }

    private fun acquireWakeLock(): PowerManager.WakeLock? {
        return runCatching {
            val wakeLock = powerManager.newWakeLock(
                PowerManager.PARTIAL_WAKE_LOCK,
                "Cmt.DriveDetector:WakelockRequester"
            )
            // Timed acquire: the lock lapses by itself after wakelockExpiry unless it is renewed
            // first.
            wakeLock.acquire(config.wakelockExpiry.inWholeMilliseconds)
            log.d("acquireWakeLock success")
            wakeLock
        }.onFailure {
            log.e("acquireWakeLock failed", throwable = it)
        }.getOrNull()
    }

    private fun releaseWakeLock(wakeLock: PowerManager.WakeLock?) {
        runCatching {
            // The isHeld check skips locks that have already expired.
            if (wakeLock != null && wakeLock.isHeld) {
                wakeLock.release()
                log.d("releaseWakeLock success")
            }
        }.onFailure { log.e("releaseWakeLock failed", throwable = it) }
    }

    override fun newRequest(): WakelockRequester.Request {
        return RequestImpl()
    }

}
