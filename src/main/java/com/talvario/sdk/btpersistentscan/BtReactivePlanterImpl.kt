/*
 * Restarts Bluetooth scans for the registered scan types when chosen app or system broadcasts
 * arrive. startListening adds a type, and the first call registers one receiver with
 * LocalBroadcastManager for app actions and one with the Context for Bluetooth, idle-mode and
 * airplane-mode changes. stopListening removes a type and unregisters both receivers once the set
 * is empty. Each receiver pushes its intent action into a shared flow, which a coroutine started
 * at construction debounces before calling startScan for every type. The set and the listening
 * flag are guarded by the instance monitor.
 */
package com.talvario.sdk.btpersistentscan

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.PowerManager
import com.talvario.sdk.BtScan8ConnectionUtility
import com.talvario.sdk.BtScanType
import com.talvario.sdk.CLog
import com.talvario.sdk.internal.di.GlobalScope
import com.talvario.sdk.util.TagUtils
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch

internal class BtReactivePlanterImpl(
    private val btScan8ConnectionUtility: BtScan8ConnectionUtility,
    private val context: Context,
    private val localBroadcastManager: LocalBroadcastManager,
    @GlobalScope private val scope: CoroutineScope
) : BtReactivePlanter {
    private var listening = false
    /**
     * There are two separate instances, so each one can be unregistered from the same manager it
     * was registered with.
     */
    private val localReceiver by lazy { createReceiver() }
    private val globalReceiver by lazy { createReceiver() }
    private val scanTypes = mutableSetOf<BtScanType>()
    /**
     * Once the single extra slot is full, tryEmit returns false and that action is dropped.
     */
    private val actionFlow = MutableSharedFlow<String>(extraBufferCapacity = 1)

    init {
        run()
    }

    private fun createReceiver(): BroadcastReceiver {
        return object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                intent.action?.let {
                    CLog.v(TAG, "Sending $it")
                    actionFlow.tryEmit(it)
                }
            }
        }
    }

    // Debounces incoming trigger actions and restarts a scan for every active scan type.
    @OptIn(FlowPreview::class)
    fun run() {
        // The collector lives as long as the injected scope, not just while listening is true.
        scope.launch {
            actionFlow
                .debounce(2000L)
                .collect {
                    CLog.i(TAG, "Received $it")
                    // When scanning is not allowed, the action is consumed and not retried.
                    if (!TagUtils.canBtScan(context)) {
                        return@collect
                    }

                    // Copying under the lock lets startScan run without holding the monitor, and
                    // keeps a concurrent start or stop from changing the set mid-iteration.
                    val types = synchronized(this@BtReactivePlanterImpl) { scanTypes.toList() }
                    types.forEach {
                        btScan8ConnectionUtility.startScan(it)
                    }
                }
        }
    }

    @Synchronized
    override fun startListening(btScanType: BtScanType) {
        // The set ignores duplicates, so one stopListening removes a type however many times it
        // was started.
        scanTypes.add(btScanType)
        if (!listening) {
            IntentFilter().apply {
                addAction("com.talvario.action.ACTION_LOCATION_PERMISSION_CHANGED")
                addAction("com.talvario.action.ACTION_BLUETOOTH_PERMISSION_CHANGED")
                addAction("com.talvario.action.ACTION_APP_LIFECYCLE_FOREGROUND")
                addAction("com.talvario.cms.action.ACTION_USER_ACTIVITY_TRANSITION_RECEIVED")
                addAction("com.talvario.action.ACTION_BT_AUTO")
                addAction("com.talvario.action.ACTION_TAG_CONNECTION_CHANGED")
            }.let {
                localBroadcastManager.registerReceiver(localReceiver, it)
            }

            IntentFilter().apply {
                addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
                addAction(PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED)
                addAction(Intent.ACTION_AIRPLANE_MODE_CHANGED)
            }.let {
                context.registerReceiver(globalReceiver, it)
            }

            listening = true

            CLog.i(TAG, "Listening for replant events")
        } else {
            CLog.v(TAG, "Receiver already active")
        }
    }

    @Synchronized
    override fun stopListening(btScanType: BtScanType) {
        scanTypes.remove(btScanType)
        // Receivers stay registered while any type remains. Stopping a type that was never added
        // only logs.
        if (scanTypes.isEmpty() && listening) {
            localBroadcastManager.unregisterReceiver(localReceiver)
            context.unregisterReceiver(globalReceiver)

            listening = false

            CLog.i(TAG, "Stopped listening for replant events")
        } else {
            CLog.v(TAG, "No active receiver or other scan types active")
        }
    }

    companion object {
        const val TAG = "BtReactivePlanter"
    }
}
