/*
 * Handles two broadcasts for standby mode. The end of standby is recorded on the SDK's standby
 * manager. On an auth change without a positive user ID, the device is deregistered. Other
 * actions, a null action, or an uninitialized SDK only produce a log line.
 */
package com.talvario.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class StandbyModeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Sdk.isInitialized()) {
            Log.w("StandbyModeReceiver", "SDK is not initialized");
            return;
        }

        String action = intent.getAction();
        if (action == null)
        {
            CLog.w("StandbyModeReceiver", "Received null action");
            return;
        }

        if (action.equals("com.talvario.action.ACTION_STANDBY_MODE_ENDED")) {
            CLog.i("StandbyModeReceiver", "Standby mode ended");
            SdkComponentImpl.getInstance().getStandbyModeManager().recordExit();
        } else if (action.equals("com.talvario.action.ACTION_USER_AUTH_CHANGE")) {
            // A missing extra defaults to -1. Any ID of zero or less, for example an absent extra
            // giving -1, falls through to deregisterDevice; a positive ID returns early.
            long userId = intent.getLongExtra("com.talvario.extra.EXTRA_SHORT_USER_ID", -1);
            if (userId > 0)
            {
                // user is authenticated
                return;
            }

            SdkComponentImpl.getInstance().getStandbyModeManager().deregisterDevice();
        } else {
            CLog.w("StandbyModeReceiver", "Received unexpected action=" + action);
        }
    }
}
