/*
 * Routes persistent-scan broadcasts to one scan type's callback. The intent action picks the tag
 * or service registrar, whose conditions must be a BtScan8Callback. An error-code extra marks that
 * scan failed; otherwise the result list goes to the callback. Broadcasts arriving before the SDK
 * is initialized are dropped with a warning.
 */
package com.talvario.sdk;

import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanResult;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.List;

/**
 * Receives the results of the persistent Bluetooth scans started with
 * {@code getBtScanPendingIntent} and hands them to the registrar of the scan type the action
 * names.
 */
public class BtScan8Receiver extends BroadcastReceiver {
    private static final String TAG = "BtScan8Receiver";
    static final String ACTION_TAG_CALLBACK = "com.talvario.btscan.action.ACTION_TAG_CALLBACK";
    static final String ACTION_SVR_CALLBACK = "com.talvario.btscan.action.ACTION_SVR_CALLBACK";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Checked first because the registrars below are reached through the SDK's bootstrapper.
        if (!Sdk.isInitialized()) {
            Log.w(TAG, "SDK is not initialized");
            return;
        }
        String action = intent.getAction();
        BtScanRegistrar registrar;
        if (ACTION_TAG_CALLBACK.equals(action)) {
            registrar = BtScanBootstrapper.get().getTagRegistrar();
        } else if (ACTION_SVR_CALLBACK.equals(action)) {
            registrar = BtScanBootstrapper.get().getSvrRegistrar();
        } else {
            CLog.w(TAG, "unexpected action " + action);
            return;
        }
        // A registrar whose conditions are not a persistent-scan callback gets nothing from this
        // broadcast.
        if (!(registrar.getConditions() instanceof BtScan8Callback)) {
            CLog.w(TAG, "no persistent scan callback for " + registrar);
            return;
        }
        BtScan8Callback callback = (BtScan8Callback) registrar.getConditions();
        // A missing extra reads as 0 and counts as no error. A nonzero code skips reading any
        // results.
        int errorCode = intent.getIntExtra(BluetoothLeScanner.EXTRA_ERROR_CODE, 0);
        if (errorCode != 0) {
            callback.onScanFailed(errorCode);
            return;
        }
        List<ScanResult> results = intent.getParcelableArrayListExtra(BluetoothLeScanner.EXTRA_LIST_SCAN_RESULT);
        // Null when the intent carries no result list extra.
        if (results == null) {
            CLog.v(TAG, registrar + " no results");
            return;
        }
        callback.onScanResults(results);
    }
}
