package com.talvario.sdk;

import android.content.Context;

import com.talvario.sdk.types.Configuration;
import com.talvario.sdk.util.Sp;

/**
 * The online switches of the background trip detector, read from the SDK preferences the server
 * configuration writes: the detector as a whole and each kind of trigger it acts on, each on
 * unless set off. It also gives the detector the configuration, internal configuration and user
 * manager it reads when a request is made.
 */
public class BgTripGate {
    private static BgTripGate instance;

    private final CoreEnv env;

    BgTripGate(CoreEnv env) {
        this.env = env;
    }

    public static synchronized BgTripGate get(Context context) {
        if (instance == null) {
            instance = new BgTripGate(new DefaultCoreEnv(context.getApplicationContext()));
        }
        return instance;
    }

    public static BgTripGate getInstance(Context context) {
        return get(context);
    }

    private boolean isOn(String key) {
        return Sp.getBooleanPreference(env.getSp(), key, true);
    }

    /**
     * Whether broadcasts may reach the detector at all.
     */
    public boolean isAllowed() {
        return isEnabled();
    }

    public boolean isEnabled() {
        return isOn("bg_trip_detector_enabled");
    }

    public boolean isPassiveLocationEnabled() {
        return isOn("bg_trip_detector_passive_location_enabled");
    }

    public boolean isNetLocEnabled() {
        return isOn("bg_trip_detector_netloc_enabled");
    }

    public boolean isGeofenceEnabled() {
        return isOn("bg_trip_detector_geofence_enabled");
    }

    public boolean isUserActivityEnabled() {
        return isOn("bg_trip_detector_user_activity_enabled");
    }

    public boolean isTransitionEnabled() {
        return isOn("bg_trip_detector_transition_enabled");
    }

    public boolean isBtAutoEnabled() {
        return isOn("bg_trip_detector_bt_auto_enabled");
    }

    public boolean isWifiLossEnabled() {
        return isOn("bg_trip_detector_wifi_loss_enabled");
    }

    public Configuration getConfiguration() {
        return env.getConfiguration();
    }

    public InternalConfiguration getInternalConfiguration() {
        return env.getInternalConfiguration();
    }

    public UserManager getUserManager() {
        return env.getUserManager();
    }
}
