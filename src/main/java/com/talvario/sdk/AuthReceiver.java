/*
 * Handles SDK broadcasts once the SDK is initialized; earlier ones are dropped with a warning. A
 * user auth change refreshes the configuration, then either schedules sync work and re-announces
 * the location and activity permissions currently held, or deregisters the device and rotates
 * logs, and finally forwards the change to two other receivers. A config fetch request passes its
 * two boolean extras to ConfigFetcher.
 */
package com.talvario.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.talvario.sdk.util.PermissionUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class AuthReceiver extends BroadcastReceiver {
    public AuthReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Sdk.isInitialized()) {
            Log.w("AuthReceiver", "SDK is not initialized");
        } else {
            Context ctx = context.getApplicationContext();
            String action = intent.getAction();
            if (action != null) {
                if (action.equals("com.talvario.action.ACTION_USER_AUTH_CHANGE")) {
                    // A missing extra defaults to -1, so any id of zero or below counts as signed
                    // out: 17 is authenticated, while 0 or -1 is not.
                    long shortUserId = intent.getLongExtra("com.talvario.extra.EXTRA_SHORT_USER_ID", -1L);
                    boolean isAuth = shortUserId > 0L;
                    CLog.v("AuthReceiver", "isAuth=" + isAuth);
                    AppConfiguration.getConfiguration(ctx);
                    AppConfiguration.fetchConfig(ctx, false, true);
                    if (isAuth) {
                        Syncher.get(ctx).scheduleWork(true);
                        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(ctx);
                        // Each permission broadcast goes through the local broadcast manager and
                        // is sent only when that permission is currently held.
                        if (PermissionUtils.hasMinimalLocationPermission(ctx)) {
                            lbm.sendBroadcast(new Intent("com.talvario.action.ACTION_LOCATION_PERMISSION_CHANGED"));
                            CLog.i("AuthReceiver", "broadcasting ACTION_LOCATION_PERMISSION_CHANGED");
                        }

                        if (PermissionUtils.hasUserActivityPermissions(ctx)) {
                            lbm.sendBroadcast(new Intent("com.talvario.action.ACTION_ACTIVITY_RECOGNITION_PERMISSION_CHANGED"));
                            CLog.i("AuthReceiver", "broadcasting ACTION_ACTIVITY_RECOGNITION_PERMISSION_CHANGED");
                        }
                    } else {
                        DriveDb.get(ctx).deregisterDevice();
                        CLog.rotate(true);
                    }

                    // Forwards the same action and id as explicit intents to each listed receiver
                    // class, after the local handling above, including the -1 default when the
                    // extra was missing.
                    Class<?>[] receivers = new Class[]{StandbyModeReceiver.class, BgTripReceiver.class};
                    Class[] receiverList = receivers;
                    int receiverCount = receivers.length;

                    for(int index = 0; index < receiverCount; ++index) {
                        Class<?> recvCls = receiverList[index];
                        Intent userchangeIntent = new Intent(ctx, recvCls);
                        userchangeIntent.setAction("com.talvario.action.ACTION_USER_AUTH_CHANGE");
                        userchangeIntent.putExtra("com.talvario.extra.EXTRA_SHORT_USER_ID", shortUserId);
                        ctx.sendBroadcast(userchangeIntent);
                    }
                } else if (action.equals("com.talvario.action.ACTION_FETCH_CONFIG")) {
                    boolean clearCache = intent.getBooleanExtra("com.talvario.extra.EXTRA_CLEAR_CACHE_BEFORE_FETCH", false);
                    // EXTRA_START_PERIODIC_FETCH is passed as the forceFetch argument, which comes
                    // before clearCache in the call; both default to false when absent.
                    boolean forceFetch = intent.getBooleanExtra("com.talvario.extra.EXTRA_START_PERIODIC_FETCH", false);
                    ConfigFetcher.getInstance(ctx).scheduleConfigFetch(forceFetch, clearCache);
                } else {
                    CLog.w("AuthReceiver", "Unhandled action " + intent.getAction());
                }

            }
        }
    }
}
