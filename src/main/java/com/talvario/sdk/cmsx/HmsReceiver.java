/*
 * Hands each non-null broadcast intent to a new instance of the receiver in the cms package after
 * logging it, and drops null intents.
 */
package com.talvario.sdk.cmsx;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talvario.sdk.CLog;

public class HmsReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            try {
                CLog.v("HmsReceiver", intent.toString());
                new com.talvario.sdk.cms.HmsReceiver().onReceive(context, intent);
            } catch (Throwable th) {
                // Any Throwable, errors included, is logged with the intent and swallowed, so
                // nothing escapes onReceive.
                CLog.e("HmsReceiver", "HmsReceiver failed " + intent.toString(), th);
            }
        }
    }
}
