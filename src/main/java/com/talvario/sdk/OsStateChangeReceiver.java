/*
 * Reacts to boot and Bluetooth headset or A2DP connection broadcasts, but only after the SDK is
 * initialized. On boot it discards the battery monitor's stored battery point. On a Bluetooth
 * change it first asks the scan bootstrapper to restart, naming the profile as the reason. Then,
 * for connected or disconnected states that name a device, it passes the state and device to
 * BtAutoManager. Any other action is only logged.
 */
package com.talvario.sdk;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.talvario.sdk.internal.types.BtScanRestart;

/**
 * handle system events like connecting to bluetooth devices.
 */
public class OsStateChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Sdk.isInitialized()) {
            Log.w("OsStateChangeReceiver", "SDK is not initialized");
            return;
        }
        // Switching on a null action string would throw, so a missing intent, context or action
        // returns here.
        if (intent == null || context == null || intent.getAction() == null) {
            return;
        }
        Context appContext = context.getApplicationContext();
        final String action = intent.getAction();
        CLog.v("OsStateChangeReceiver", "onReceive " + action);
        switch (action) {
            case Intent.ACTION_BOOT_COMPLETED:
                SdkComponentImpl.getInstance().getBatteryMonitor().discardBatteryPoint();
                break;
            case BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED:
            case BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED: {
                CLog.v("OsStateChangeReceiver", "Received " + action);

                // A new CoreEnv and TagEnv are built for each broadcast and used only to look up
                // the BtAutoManager instance.
                DefaultCoreEnv coreEnv = new DefaultCoreEnv(appContext);
                TagEnvImpl tagEnv = new TagEnvImpl(appContext);

                // Runs for every state of these actions, including connecting and disconnecting,
                // before the state filter below.
                BtScanBootstrapper.get().restartIfElapsed(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED
                        .equals(action) ? BtScanRestart.BLUETOOTH_HEADSET : BtScanRestart.BLUETOOTH_A2DP);

                try {
                    final int connected = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, -1);
                    // The A2DP constants are the shared BluetoothProfile state values, so headset
                    // broadcasts match too. A missing EXTRA_STATE gives -1, matches neither value
                    // and is ignored.
                    if (connected == BluetoothA2dp.STATE_CONNECTED || connected == BluetoothA2dp.STATE_DISCONNECTED) {
                        Bundle extras = intent.getExtras();
                        // Any exception here or in BtAutoManager, such as a failing cast, is
                        // logged by the catch below so that onReceive returns normally.
                        BluetoothDevice device = (BluetoothDevice) extras.getParcelable(BluetoothDevice.EXTRA_DEVICE);
                        if (device != null) {
                            CLog.d("OsStateChangeReceiver", "Bt device "
                                    + (connected == BluetoothA2dp.STATE_CONNECTED ? "connected" : "disconnected"));
                            BtAutoManager.getInstance(coreEnv, tagEnv).onConnectionStateChanged(connected, device);
                        }
                        else {
                            CLog.w("OsStateChangeReceiver", action + " null device state=" + connected);
                        }
                    }
                } catch (Exception e) {
                    CLog.e("OsStateChangeReceiver", action, e);
                }
                break;
            }
            default:
                CLog.d("OsStateChangeReceiver", "Unexpected action=" + action);
        }
    }
}
