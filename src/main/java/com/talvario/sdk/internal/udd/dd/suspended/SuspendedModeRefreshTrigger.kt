package com.talvario.sdk.internal.udd.dd.suspended

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.util.Log
import com.talvario.mobilesdk.commonapi.tminternal.SuspendedMode
import com.talvario.sdk.CLog
import com.talvario.sdk.internal.config.SdkConfiguration
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Actively triggers suspended mode refresh in the following scenarios:
 * - A power or screen event occurs (battery, plugged in or disconnected, screen, unlock).
 * - An important OS setting occurs (airplane mode)
 * - An important SDK configuration changes
 */
class SuspendedModeRefreshTrigger(
    private val suspendedMode: SuspendedMode,
    private val context: Context,
    private val sdkConfiguration: SdkConfiguration
) {
    companion object {
        const val TAG = "SuspendedModeRefreshTrigger"
    }

    // Broadcasts which when received, may suggest that suspended mode should update.
    private val broadcastActions = arrayOf(
        Intent.ACTION_BATTERY_CHANGED, // Battery level change.
        Intent.ACTION_POWER_CONNECTED, // Power connected.
        Intent.ACTION_POWER_DISCONNECTED, // Power disconnected.
        Intent.ACTION_SCREEN_ON,
        Intent.ACTION_SCREEN_OFF,
        Intent.ACTION_USER_PRESENT, // User unlocks keyguard,
    )

    private val airplaneModeActions = arrayOf(
        Intent.ACTION_AIRPLANE_MODE_CHANGED
    )

    // Key/Value configs which when changed, may suggest that suspended mode should update.
    internal val configKeys = arrayOf("drive_detector_min_battery_level_to_start_drive")

    /**
     * This emits only when the values of configKeys change. The first config value always passes
     * distinctUntilChanged.
     */
    private fun configChanges(): Flow<Unit> {
        return sdkConfiguration.effectiveConfig
            .map { config ->
                config.filter { (key, _) ->
                    key in configKeys
                }
            }
            .distinctUntilChanged()
            .map {}
    }

    private fun airplaneModeChanges(): Flow<Intent> {
        return merge(
            *airplaneModeActions.map {
                // RECEIVER_EXPORTED exists only from API 33 (TIRAMISU), so older versions register
                // without flags.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    broadcastFlowOf(context, it, Context.RECEIVER_EXPORTED)
                } else {
                    broadcastFlowOf(context, it)
                }
            }.toTypedArray()
        )
    }

    /**
     * ACTION_BATTERY_CHANGED is sticky, so registering for it delivers the current intent right
     * away and triggers an early refresh.
     */
    private fun powerAndScreenEvents(): Flow<Intent> {
        return merge(
            *broadcastActions.map {
                broadcastFlowOf(context, it)
            }.toTypedArray()
        )
    }

    @OptIn(FlowPreview::class)
    suspend fun run() {
        // This suspends until cancelled. A refresh runs only after one second without new events.
        merge(
            powerAndScreenEvents(),
            airplaneModeChanges(),
            configChanges()
        ).debounce(
            // Coalesce bursts of events into a single refresh.
            1.toDuration(DurationUnit.SECONDS)
        ).collectLatest {
            suspendedMode.refresh()
        }
    }

    private fun broadcastFlowOf(
        context: Context,
        action: String,
        flags: Int? = null
    ): Flow<Intent> {
        return callbackFlow {
            val receiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent?) {
                    // The null and action checks drop anything that does not match the single
                    // action this receiver was registered for.
                    if (intent == null || intent.action != action) {
                        return
                    }
                    // trySend does not suspend. If the flow's buffer is full the intent is
                    // dropped, which the one-second debounce downstream tolerates.
                    trySend(intent)
                }
            }

            // If registration fails, the failure is only logged. The flow then stays open, emits
            // nothing, and does not fail run().
            try {
                if (flags == null) {
                    context.registerReceiver(receiver, IntentFilter(action))
                } else {
                    context.registerReceiver(receiver, IntentFilter(action), flags)
                }
            } catch (e: Exception) {
                CLog.w(
                    TAG,
                    "Failed to register receiver for action " + action + ". " +
                            Log.getStackTraceString(e)
                )
            }

            // This keeps the receiver registered until the collector is cancelled, then
            // unregisters it.
            awaitClose {
                try {
                    context.unregisterReceiver(receiver)
                } catch (_: Throwable) {
                    // Exception may be thrown here if receiver was never registered successfully.
                }
            }
        }
    }
}
