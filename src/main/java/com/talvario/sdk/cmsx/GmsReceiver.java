package com.talvario.sdk.cmsx;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talvario.sdk.CLog;

/**
 * The receiver Google Play services' pending intents name; hands each intent to the cms
 * GmsReceiver, logging instead of crashing when that fails (as cmsx.HmsReceiver does for HMS).
 */
public class GmsReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            try {
                CLog.v("GmsReceiver", intent.toString());
                new com.talvario.sdk.cms.GmsReceiver().onReceive(context, intent);
            } catch (Throwable th) {
                CLog.e("GmsReceiver", "GmsReceiver failed " + intent.toString(), th);
            }
        }
    }
}
