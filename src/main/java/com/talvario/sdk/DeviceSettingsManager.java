/*
 * Keeps the device's display language, push token, notification toggles and gyroscope presence in
 * shared preferences, and asks Syncher to send device settings when one of them changes. Each
 * change path goes through scheduleDeviceSettingsSync, which does nothing unless the model is
 * authenticated. When the bus is registered while authenticated, the stored language is compared
 * with the current one. On the first AUTHENTICATED event, marked by the gyroscope preference not
 * yet existing, the gyroscope result is stored and a sync is requested. The notification setters
 * request a sync only when Sp.putSharedPreference returns true.
 */
package com.talvario.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.talvario.sdk.types.AuthStateChange;
import com.talvario.sdk.util.Sp;
import com.talvario.sdk.util.StringUtils;

import com.squareup.otto.Subscribe;

import java.util.List;

public class DeviceSettingsManager extends AbstractManager {
    public DeviceSettingsManager(Model model) {
        super(model);
    }

    /**
     * Sync starts as true and is turned off only when both stored keys exist and the language is
     * unchanged. With no stored DISPLAY_LOCALE it syncs; with "en" stored, the flag set and "en"
     * current it skips; with "de" current it syncs again.
     */
    private void syncOnLanguageChange() {

        String previousLanguage = Sp.get().getString("DISPLAY_LOCALE", "");
        String currentLanguage = StringUtils.getLanguage();
        boolean sync = true;

        // see if scheduled in background
        SharedPreferences sp = Sp.get();
        // Both keys together mean an earlier call already requested a sync for the stored
        // language.
        if (sp.contains("DISPLAY_LOCALE") && sp.contains("update_device_settings_scheduled")) {
            sync = false;
        }

        // see if language changed
        if (!currentLanguage.equals(previousLanguage)) {
            sync = true;
            CLog.i("DeviceSettingsManager", "User changed language=" + currentLanguage);
        }

        if (sync) {
            // and send settings, schedule if in background
            scheduleDeviceSettingsSync();

            // mark that we've scheduled or updated the user's language
            SharedPreferences.Editor editor = Sp.get(model.getContext()).edit();
            // Storing the current language and the flag makes the next call skip unless the
            // language changes again.
            editor.putString("DISPLAY_LOCALE", StringUtils.getLanguage());
            editor.putBoolean("update_device_settings_scheduled", true);
            editor.apply();

        }

    }

    /**
     * The callback only logs needsReschedule; it does not retry here.
     */
    private void scheduleDeviceSettingsSync() {
        if (!model.isAuthenticated()) {
            CLog.i("DeviceSettingsManager", "schedule: NOAUTH");
            return;
        }

        Syncher syncher = Syncher.get(model.getContext());
        syncher.sendDeviceSettings(new SyncCallback() {
            @Override
            public void finished(boolean needsReschedule) {
                CLog.i("DeviceSettingsManager", "schedule: finished needsReschedule=" + needsReschedule);
            }
        });
    }

    @Override
    public void registerBus() {
        super.registerBus();
        // Only authenticated users get the language check; registration otherwise just joins the
        // bus.
        if (!model.isAuthenticated()) {
            return;
        }
        syncOnLanguageChange();
    }

    /**
     * The first call counts gyroscope sensors through SensorManager, and there is one when the
     * list is non-empty. The result is stored, so later calls read the preference instead of
     * querying sensors.
     */
    public boolean hasGyro() {
        if (!Sp.get().contains("pref_has_gyroscope")) {
            SensorManager manager = (SensorManager) model.getContext().getSystemService(Context.SENSOR_SERVICE);
            List<Sensor> list = manager.getSensorList(Sensor.TYPE_GYROSCOPE);
            boolean ret = (list != null && list.size() > 0);
            CLogUtils.logVerbose("hasGyro=", "DeviceSettingsManager", ret);
            Sp.putSharedPreference("pref_has_gyroscope", ret, "DeviceSettingsManager");
            return ret;
        } else {
            return Sp.get().getBoolean("pref_has_gyroscope", DeviceSettingsConstants.PREF_HAS_GYROSCOPE_DEFAULT);
        }
    }

    public void setFirebaseId(String firebaseId) {
        if (!model.isAuthenticated()) {
            CLog.w("DeviceSettingsManager", "setFirebaseId: NOAUTH");
            return;
        }

        // The token is sent only when Sp.putSharedPreference returns true; on false it is not
        // logged and no sync is requested.
        boolean needSchedule = Sp.putSharedPreference("push_token_local", firebaseId, "DeviceSettingsManager");

        if (needSchedule) {
            CLog.i("DeviceSettingsManager", "setFirebaseId " + StringUtils.getShortenedString(firebaseId));
            scheduleDeviceSettingsSync();
        }
    }

    /**
     * Each notification toggle reads as true when it has never been stored.
     */
    public boolean isNotifyOnNewBadge() {
        return Sp.get().getBoolean("pref_push_new_badge", true);
    }

    public boolean isNotifyOnNewFriendRequests() {
        return Sp.get().getBoolean("pref_push_friend_requests", true);
    }

    public boolean isNotifyOnNewResults() {
        return Sp.get().getBoolean("pref_push_new_results", true);
    }

    public void setNotifyOnNewBadge(boolean v) {
        CLogUtils.logVerbose("setNotifyOnNewResults v=", "DeviceSettingsManager", v);
        if (Sp.putSharedPreference("pref_push_new_badge", v, "DeviceSettingsManager")) {
            scheduleDeviceSettingsSync();
        }
    }

    public void setNotifyOnNewFriendRequests(boolean v) {
        CLogUtils.logVerbose("setNotifyOnNewFriendRequests v=", "DeviceSettingsManager", v);
        if (Sp.putSharedPreference("pref_push_friend_requests", v, "DeviceSettingsManager")) {
            scheduleDeviceSettingsSync();
        }
    }

    public void setNotifyOnNewResults(boolean v) {
        CLogUtils.logVerbose("setNotifyOnNewResults v=", "DeviceSettingsManager", v);
        if (Sp.putSharedPreference("pref_push_new_results", v, "DeviceSettingsManager")) {
            scheduleDeviceSettingsSync();
        }
    }

    @Subscribe
    public void onAuthStateChange(AuthStateChange change) {
        CLog.v("DeviceSettingsManager", "onAuthStateChange " + change);
        switch (change) {
            case AUTHENTICATED:
                // The missing gyroscope preference marks the first authentication. hasGyro stores
                // it there, so later AUTHENTICATED events skip both steps, and all other auth
                // states are ignored.
                if (!Sp.get().contains("pref_has_gyroscope")) {
                    hasGyro();
                    scheduleDeviceSettingsSync();
                }
                break;
            default:
        }
    }
}
