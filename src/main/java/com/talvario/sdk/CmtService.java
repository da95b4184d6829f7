/*
 * Abstract Android service that does no work of its own: any start request makes it stop itself,
 * and binding is refused. Its static helpers read trip and foreground-service state from the SDK
 * component, and they return null or false when that lookup throws.
 */
package com.talvario.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.talvario.sdk.internal.service.CmtServiceListenerHolder;
import com.talvario.sdk.types.DriveStartStopMethod;

import androidx.annotation.Keep;

public abstract class CmtService extends Service {
    private static final String LOG_TAG = "CmtService";

    @Keep
    @Deprecated
    public static String getListenerNotificationChannelId() {
        return CmtServiceListenerHolder.Companion.getLegacyChannelId();
    }

    /**
     * Returns null when the component lookup or the repository call throws.
     */
    public static DriveStartStopMethod getStartMethod() {
        try {
            return SdkComponentImpl.getInstance().getTripRecordingStateRepository().getStartStopMethod();
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isInDrive() {
        try {
            return SdkComponentImpl.getInstance().getTripRecordingStateRepository().isInDrive();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * A null value fails when unboxed and is caught, which also gives false.
     */
    public static boolean isRunning() {
        try {
            return ((Boolean) SdkComponentImpl.getInstance().getFgsStateRepository().isRunning().getValue()).booleanValue();
        } catch (Exception e) {
            return false;
        }
    }

    public abstract CmtServiceListener createListener(CmtService cmtService);

    @Keep
    @Deprecated
    public CmtServiceListener getListener() {
        return CmtServiceListenerHolder.Companion.getListener();
    }

    @Override
    public IBinder onBind(Intent intent) {
        CLog.v(LOG_TAG, "onBind");
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        CLog.v(LOG_TAG, "onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        CLog.w(LOG_TAG, "onStartCommand called with intent: " + intent);
        stopSelf();
        // Any start request makes the service stop itself, and the system
        // does not restart it.
        return START_NOT_STICKY;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Returning false means onRebind is not called for later binds.
        return false;
    }

    /**
     * Exposes attachBaseContext; a ContextWrapper accepts its base context only once, so a second
     * call throws.
     */
    public void attachContext(Context context) {
        attachBaseContext(context);
    }
}
