package com.talvario.sdk;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import androidx.legacy.content.WakefulBroadcastReceiver;

/**
 * The subclass names the service class, and that name is resolved within this app's own package.
 */
public abstract class  PushMessageBroadcastReceiver extends WakefulBroadcastReceiver {

    public abstract String getServiceName();

    @Override
    public void onReceive(Context context, Intent wearableMessage) {

        // Explicitly specify that the service named by the subclass will handle the intent.
        ComponentName comp = new ComponentName(context.getPackageName(), getServiceName());
        // Start the service, keeping the device awake while it is launching.
        startWakefulService(context, (wearableMessage.setComponent(comp)));
        // Reports RESULT_OK to the sender as soon as the service start has been requested.
        setResultCode(Activity.RESULT_OK);
    }

}
