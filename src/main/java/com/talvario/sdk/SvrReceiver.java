/*
 * Broadcast receiver that passes every intent it receives to an SvrTagHandler as a timeout, once
 * the SDK is initialized.
 */
package com.talvario.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Hands received intents to the {@link SvrTagHandler}.
 */
public class SvrReceiver extends BroadcastReceiver {

    private SvrTagHandler tagHandler;

    public SvrReceiver() {
    }

    public SvrReceiver(SvrTagHandler tagHandler) {
        this.tagHandler = tagHandler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Sdk.isInitialized()) {
            Log.w("SvrReceiver", "SDK is not initialized");
            return;
        }

        Context appContext = context.getApplicationContext();

        // With the no-argument constructor the handler is looked up from the application context
        // on the first broadcast, then kept for this receiver instance.
        if (tagHandler == null) {
            tagHandler = SvrTagHandler.getInstance(appContext);
        }

        tagHandler.onTimeout(intent);
    }
}
