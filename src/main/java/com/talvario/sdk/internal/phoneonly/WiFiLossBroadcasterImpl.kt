/*
 * Collects the shared Wi-Fi state and, when Wi-Fi is lost, restarts the Bluetooth scan
 * bootstrapper and sends a local broadcast, spaced at least two minutes apart. Connected states
 * only record the latest BSSID.
 */
package com.talvario.sdk.internal.phoneonly

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.talvario.sdk.BtScanBootstrapper
import com.talvario.sdk.CLog
import com.talvario.sdk.Clock
import com.talvario.sdk.internal.types.BtScanRestart
import com.talvario.sdk.internal.wifi.WiFiConnectionFlow
import com.talvario.sdk.internal.wifi.WiFiConnectionState
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class WiFiLossBroadcasterImpl(
    private val wiFiConnectionFlow: WiFiConnectionFlow,
    private val localBroadcastManager: LocalBroadcastManager,
    private val btScanBootstrapper: BtScanBootstrapper,
) : WiFiLossBroadcaster {

    companion object {
        private const val TAG = "WiFiLoss"
        private const val ACTION_WIFI =
            "com.talvario.bgtripdetector.action.ACTION_WIFI"
        private val waitPeriod = TimeUnit.MINUTES.toMillis(2)
    }

    /**
     * Zero means no loss has been seen yet. It is not reset on reconnect, so the spacing runs
     * across reconnects.
     */
    private var lastLossTime = 0L
    private var connectedBssid = BSSID()

    fun onConnectionState(state: WiFiConnectionState) {
        val now = Clock.elapsedRealtime()
        if (state.isConnected) {
            // record latest bssid
            connectedBssid = state.bssid
            CLog.v(TAG, "CONNECTIVITY_ACTION: WiFi ${state.bssid}")
        } else if (lastLossTime == 0L) {
            connectedBssid = BSSID()
            lastLossTime = now
        } else if (now - lastLossTime > waitPeriod) {
            connectedBssid = BSSID()
            CLog.i(TAG, "CONNECTIVITY_ACTION: lost WiFi")
            btScanBootstrapper.restartIfElapsed(BtScanRestart.WIFI_LOST)
            localBroadcastManager.sendBroadcast(Intent(ACTION_WIFI))
            lastLossTime = now
        } else {
            connectedBssid = BSSID()
            CLog.v(TAG, "ignoring redundant WiFi loss")
        }
    }

    override fun runIn(scope: CoroutineScope)  {
        scope.launch {
            wiFiConnectionFlow.state.collect {
                onConnectionState(it)
            }
        }
    }

}
