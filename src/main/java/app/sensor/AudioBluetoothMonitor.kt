/*
 * Builds a flow of audio snapshots, which may be null, by handing this monitor and its audio,
 * Bluetooth, permission and build dependencies to an AudioStatePoller that starts from a given
 * time.
 */
package app.sensor

import android.bluetooth.BluetoothAdapter
import android.media.AudioManager
import com.dratetec.mobilesdk.sensorengine.internal.AudioStatePoller
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Monitors audio settings for changes.
 */
internal class AudioBluetoothMonitor(
    val audioManager: AudioManager,
    val bluetoothAdapter: BluetoothAdapter,
    val permissionChecker: StringPredicate,
    val buildMaster: BuildInfo,
) : AudioStateSource {

    override fun flowSince(since: Nanos): Flow<AudioSnapshot?> {
        val poller =
            AudioStatePoller(
                source = this@AudioBluetoothMonitor,
                since = since,
            )
        // One poller is created for each flowSince call, and every collection of the returned flow
        // runs that same poller instance.
        return flow(poller)
    }
}
